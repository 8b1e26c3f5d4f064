package app.player.state

import core.machine.Automaton
import core.machine.Diagram
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Broadcast response handling while waiting. A parseable content URL starts playback; anything
 * else keeps waiting.
 */
class StreamUrlCheck(
    val owner: VideoPlayerViewModel,
    val context: Automaton<PlayerState2, PlayerEvent, PlayerEffect>.StateScope<PlayerState2.WaitingState>
) : (PlayerState2.WaitingState, PlayerEvent.Response.Broadcast) -> Diagram.Node.Move<PlayerState2, PlayerEffect> {
    override fun invoke(
        state: PlayerState2.WaitingState,
        event: PlayerEvent.Response.Broadcast
    ): Diagram.Node.Move<PlayerState2, PlayerEffect> {
        // Pending work is cleared before a new path is chosen, so only the effect returned here is
        // scheduled.
        owner.clearPendingWork()
        // toHttpUrlOrNull returns null for anything that is not an http or https URL.
        return if (event.broadcast.getContentUri().toHttpUrlOrNull() != null) {
            owner.resetPlayerView()
            owner.showPlayerView()
            owner.player.disableSeeking()
            owner.showMessage("Streaming has begun.\nPlease wait while the broadcast loads.", true)
            Diagram.Node.Move(PlayerState2.StartedState(), PlayerEffect.StartPlayback)
        } else {
            // Both counters are reset on each broadcast response, so waiting without a stream
            // never reaches the elapsed or retry limits.
            Diagram.Node.Move(
                state.copy(elapsed = 0, retries = 0),
                PlayerEffect.Fetch.Delayed.Status(
                    10000L
                )
            )
        }
    }
}
