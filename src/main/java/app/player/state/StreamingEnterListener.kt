package app.player.state

import com.brivaza.bfsdk.adapters.BFLog

/**
 * Entry action of the streaming state (run on each transition into it): logs the event and the
 * failure counts it carries.
 */
class StreamingEnterListener(
    val adRequest: AdRequestBase
) : (PlayerState2.BroadcastStreaming, PlayerEvent) -> Unit {
    override fun invoke(state: PlayerState2.BroadcastStreaming, event: PlayerEvent) {
        // currentStatus is null after resetState or before any status was set.
        BFLog.d("AdRequest", "Streaming after $event, status ${adRequest.currentStatus}, state file failures ${state.stateFileFetchFailureCount}")
    }
}
