/*
 * Entry action for the waiting state that clears the owner's pending work.
 */
package app.player.state

class EnterIdleHandler(
    val owner: VideoPlayerViewModel
) : (PlayerState2.WaitingState, PlayerEvent) -> Unit {
    override fun invoke(state: PlayerState2.WaitingState, event: PlayerEvent) {
        owner.clearPendingWork()
    }
}
