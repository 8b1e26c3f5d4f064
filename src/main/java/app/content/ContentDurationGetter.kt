/*
 * Yields the content duration from the controller's player state, or -1 when there is no state.
 */
package app.content

class ContentDurationGetter(private val controller: VmapListener) : () -> Float {
    override fun invoke(): Float {
        return controller.playerState?.contentDuration ?: -1.0f
    }
}
