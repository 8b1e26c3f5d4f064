/*
 * Entry action for the error state: it stops playback and requests, hides the player view, and
 * then posts the alert code if a UI view model exists.
 */
package app.player.state

class EnterErrorAlert(
    val owner: VideoPlayerViewModel
) : (PlayerState2.PlayerInErrorState, PlayerEvent) -> Unit {
    override fun invoke(state: PlayerState2.PlayerInErrorState, event: PlayerEvent) {
        owner.stopPlayback()
        owner.cancelRequests()
        owner.hidePlayerView()
        owner.playerUIViewModel?.postAlert(state.alertCode)
    }
}
