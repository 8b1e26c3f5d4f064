/*
 * Entry action typed for the loading state that clears the owner's pending work.
 */
package app.player.state

class EnterPlaybackHandler(
    val owner: VideoPlayerViewModel,
) : (PlayerState2.LoadingState, PlayerEvent) -> Unit {
    override fun invoke(state: PlayerState2.LoadingState, event: PlayerEvent) {
        owner.clearPendingWork()
    }
}
