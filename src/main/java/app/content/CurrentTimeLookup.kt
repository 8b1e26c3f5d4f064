/*
 * Same as CurrentTimeGetter: current time from player state, or -1 with no state.
 */
package app.content

class CurrentTimeLookup(private val controller: VmapListener) : () -> Float {
    override fun invoke(): Float {
        return controller.playerState?.currentTime ?: -1.0f
    }
}
