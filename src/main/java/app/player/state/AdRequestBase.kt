package app.player.state

import android.os.Handler
import android.os.Looper
import app.ads.AdPlaybackHost
import app.content.VmapRepository
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.tinder.StateMachine
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * An ad request of a streaming broadcast, with the streaming machine that follows the broadcast's
 * state file and the player's playback state. The owner starts the machine with
 * [PlayerEvent.Refresh] and reports the player's states with [PlayerEvent.PlaybackChanged].
 */
abstract class AdRequestBase(
    val adHost: AdPlaybackHost,
    val controls: PlayerControlsImpl,
    val client: OkHttpClient,
    val setAdPlayback: (PlaybackState) -> Unit,
    val getAdMediaType: () -> MediaType,
    val getContentDuration: () -> Float,
    val getContentTime: () -> Float,
    val getErrorMessage: () -> String?
) {
    /** The broadcast's state file, whose text is the broadcast status. */
    var stateFileUrl: String? = null
    /** Whether the broadcast is region blocking, so a blocked playback is expected. */
    var geoBlocked = false
    var playerUi: PlayerUIViewModel? = null
    /**
     * Volatile makes a change made on another thread visible to the next refreshStatus.
     */
    @Volatile
    var isFetching = false
    var currentStatus: BFBroadcastEnums.Status? = null
        private set
    /** Player errors reported since playback last ran. */
    var errorCount = 0
        private set
    /**
     * The message current when clearErrors ran; lastError hides only that exact text, so a
     * different later error shows again.
     */
    private var clearedError: String? = null
    /**
     * Scheduled fetches run on the main thread, and removeCallbacksAndMessages(null) drops every
     * one of them.
     */
    private val handler = Handler(Looper.getMainLooper())

    val player get() = controls.player
    val mediaType get() = getAdMediaType()
    /** The player's error message, unless it was cleared. */
    val lastError get() = getErrorMessage()?.takeIf { it != clearedError }

    val machine = StateMachine.create<PlayerState2, PlayerEvent, PlayerEffect> {
        initialState(PlayerState2.Uninitialized())
        state<PlayerState2.Uninitialized> {
            // The counts are read from the current state, so they carry over into streaming.
            on<PlayerEvent.Refresh> { transitionTo(PlayerState2.BroadcastStreaming(vmapFetchFailureCount, stateFileFetchFailureCount), PlayerEffect.Delay.Immediate) }
        }
        state<PlayerState2.PollingForBroadcastStart> {
            on<PlayerEvent.Refresh> { transitionTo(PlayerState2.BroadcastStreaming(vmapFetchFailureCount, stateFileFetchFailureCount), PlayerEffect.Delay.Immediate) }
        }
        state(StateMachine.Matcher.any(PlayerState2.BroadcastStreaming::class.java), PlayerStateBuilder(this@AdRequestBase))
        state<PlayerState2.PlayerInErrorState> {
            // The alert is posted once on entry; no event leaves this state.
            onEnter { playerUi?.postAlert(alertCode) }
        }
        // No events are declared, so Stopped is final.
        state<PlayerState2.Stopped> { }
        state<PlayerState2.Idle> {
            // Unlike the other refreshes, an idle refresh starts streaming with the default
            // counts.
            on<PlayerEvent.Refresh> { transitionTo(PlayerState2.BroadcastStreaming(), PlayerEffect.Delay.Immediate) }
        }
        // Invalid transitions carry no effect; an effect runs after its transition, so
        // refreshStatus sees the new state.
        onTransition { (it as? StateMachine.Transition.Valid)?.sideEffect?.let(::carryOut) }
    }

    /** Requests the ad. */
    abstract fun onRequest()

    /** A failed state file fetch is retried after the default delay, up to MAX_FETCH_FAILURES in a row. */
    fun handleFetchFailures(state: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.BroadcastStreaming>) =
        with(state) {
            on<PlayerEvent.FetchResult.FetchError> {
                // Includes the failure now being handled: with MAX_FETCH_FAILURES 3, failures one
                // and two are retried and the third in a row ends in the error state.
                if (stateFileFetchFailureCount + 1 >= MAX_FETCH_FAILURES) {
                    transitionTo(PlayerState2.PlayerInErrorState(BFAlertCode.failedToLoadStateFile))
                } else {
                    // copy keeps the other fields, such as the VMAP failure count.
                    transitionTo(copy(stateFileFetchFailureCount = stateFileFetchFailureCount + 1), PlayerEffect.Delay.Timed.StateFile())
                }
            }
        }

    /** Fetches the state file, or sends FetchSkipped while a fetch is running. */
    fun refreshStatus() {
        if (isFetching) {
            // A second fetch never starts while one runs; FetchSkipped goes to the machine
            // instead.
            machine.transition(PlayerEvent.FetchResult.FetchSkipped)
            return
        }
        // Set before enqueueing, so a refresh that arrives while the call is in flight is skipped.
        isFetching = true
        // stateFileUrl must be set before the machine first fetches, or this throws.
        client.newCall(Request.Builder().url(stateFileUrl!!).build())
            .enqueue(FetchCallback(this, { BFLog.d(TAG, "State file: $it") }, ::resetState))
    }

    fun setStatus(status: BFBroadcastEnums.Status) {
        currentStatus = status
    }

    /** Drops the scheduled fetches. */
    fun cancelPending() = handler.removeCallbacksAndMessages(null)

    fun clearErrors() {
        clearedError = getErrorMessage()
    }

    fun resetCounters() {
        errorCount = 0
    }

    /** Forgets the status and the scheduled fetches. */
    fun resetState() {
        // Drops the scheduled fetches first so that none runs after the status has been forgotten.
        cancelPending()
        currentStatus = null
    }

    fun isGeoBlocked() = geoBlocked

    private fun carryOut(effect: PlayerEffect) {
        when (effect) {
            is PlayerEffect.Delay.Timed.StateFile -> handler.postDelayed(::refreshStatus, effect.delayInMil)
            is PlayerEffect.Delay.Timed.Vmap -> handler.postDelayed(VmapRepository::fallback, effect.delayInMil)
            // Runs the fetch synchronously, inside the transition callback.
            PlayerEffect.Delay.Immediate -> refreshStatus()
            is PlayerEffect.CheckStateFileAfterError -> {
                // Counts every CheckStateFileAfterError; only resetCounters sets it back to zero.
                errorCount++
                BFLog.e(TAG, effect.errorMessage)
                refreshStatus()
            }
            PlayerEffect.Stopped -> player.stop()
            PlayerEffect.Reset -> resetState()
            else -> {}
        }
    }

    companion object {
        const val MAX_FETCH_FAILURES = 3L
        private const val TAG = "AdRequest"
    }
}
