/*
 * Handles a broadcast response while waiting. If OkHttp parses the content URI as an HTTP or HTTPS
 * URL, it prepares the player view, disables seeking, shows a loading message and moves to
 * StartedState with StartPlayback.
 */
package app.player.state

import com.tinder.StateMachine
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class StreamUrlCheck(
    val owner: VideoPlayerViewModel,
    val context: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.WaitingState>
) : (PlayerState2.WaitingState, PlayerEvent.Response.Broadcast) -> StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
    override fun invoke(
        state: PlayerState2.WaitingState,
        event: PlayerEvent.Response.Broadcast
    ): StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
        owner.clearPendingWork()
        return if (event.broadcast.getContentUri().toHttpUrlOrNull() != null) {
            owner.resetPlayerView()
            owner.showPlayerView()
            owner.player.disableSeeking()
            owner.showMessage("Streaming has begun.\nPlease wait while the broadcast loads.", true)
            with(context) { state.transitionTo(PlayerState2.StartedState(), PlayerEffect.StartPlayback) }
        } else {
            // With no usable URI, both counters go back to 0, so the elapsed and retry limits
            // start over, and status is polled again after 10000 ms.
            with(context) { state.transitionTo(
                state.copy(elapsed = 0, retries = 0),
                PlayerEffect.Fetch.Delayed.Status(
                    10000L
                )
            ) }
        }
    }
}
