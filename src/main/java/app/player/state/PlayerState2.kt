package app.player.state

import com.brivaza.bfsdk.BFAlertCode

/**
 * States of the player state machine.
 */
sealed class PlayerState2 {

    /**
     * Failure counters start at zero and are carried per state as separate VMAP and state file
     * counts.
     */
    data class Uninitialized(
        val vmapFetchFailureCount: Long = 0,
        val stateFileFetchFailureCount: Long = 0,
    ) : PlayerState2()

    /**
     * Carries the same two failure counters so they survive moving between polling and streaming.
     */
    data class PollingForBroadcastStart(
        val vmapFetchFailureCount: Long = 0,
        val stateFileFetchFailureCount: Long = 0,
    ) : PlayerState2()

    data class BroadcastStreaming(
        val vmapFetchFailureCount: Long = 0,
        val stateFileFetchFailureCount: Long = 0,
    ) : PlayerState2()

    /**
     * Holds the alert code that explains the error.
     */
    data class PlayerInErrorState(val alertCode: BFAlertCode) : PlayerState2()

    /**
     * Terminal state with no data.
     */
    object Stopped : PlayerState2()

    /** Entered when content playback completes, the broadcast is not found or after a load. */
    object Idle : PlayerState2()

    /**
     * The broadcast is being fetched. Each state of the status machine counts its status polls
     * (elapsed) and content retries.
     */
    data class LoadingState(val elapsed: Long = 0, val retries: Long = 0) : PlayerState2()

    /** The broadcast has no stream yet and is polled. */
    data class WaitingState(val elapsed: Long = 0, val retries: Long = 0) : PlayerState2()

    /** The broadcast streams and the player has been started. */
    data class StartedState(val elapsed: Long = 0, val retries: Long = 0) : PlayerState2()
}
