/*
 * Yields the player state's media type, or MediaType.Nothing when there is no state.
 */
package app.content

import com.brivaza.bfsdk.models.enums.MediaType

class MediaTypeGetter(private val controller: VmapListener) : () -> MediaType {
    override fun invoke(): MediaType {
        return controller.playerState?.mediaType ?: MediaType.Nothing
    }
}
