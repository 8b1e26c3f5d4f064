/*
 * Yields the current playback time from player state, or -1 when state is null.
 */
package app.content

class CurrentTimeGetter(private val controller: VmapListener) : () -> Float {
    override fun invoke(): Float {
        return controller.playerState?.currentTime ?: -1.0f
    }
}
