package app.player.state

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiEndpoint
import app.player.PlayerSession
import client.ClientSender
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.google.android.exoplayer2.MediaItem
import com.tinder.StateMachine
import java.io.IOException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

/**
 * Plays one broadcast: fetches it from the API and moves its status machine from loading through
 * waiting to started (or to the alert or stopped state). The effects of each transition run on the
 * main looper after the transition, entry actions included, has completed. The player view and
 * message are state the host observes.
 */
class VideoPlayerViewModel(
    val session: PlayerSession,
    private val sender: ClientSender,
    private val broadcastId: Long,
    var playerUIViewModel: PlayerUIViewModel? = null,
) : ViewModel() {
    val player get() = session.player

    /** The broadcast as last fetched. */
    var broadcast: BFBroadcast? = null
        private set
    /**
     * These are set with setValue, so the methods that change them must run on the main thread.
     */
    val playerViewVisible = MutableLiveData(false)
    val message = MutableLiveData<String?>()
    val spinner = MutableLiveData(false)

    /**
     * Results and transition effects go through main, and only delayed fetches go through
     * pendingWork, so clearPendingWork never drops queued results or effects.
     */
    private val main = Handler(Looper.getMainLooper())
    /** Delayed fetches, dropped by clearPendingWork. */
    private val pendingWork = Handler(Looper.getMainLooper())
    /** Answers of requests sent before the last cancelRequests are dropped. */
    private var requestGeneration = 0
    /**
     * Recovery loads since the last successful one.
     */
    private var recoveries = 0
    private lateinit var anyState: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2>

    val stateMachine = StateMachine.create<PlayerState2, PlayerEvent, PlayerEffect> {
        // Created before any state definition, because addPollTransition and addRetryTransition
        // hand it to their transitions.
        anyState = StateDefinitionBuilder()
        initialState(PlayerState2.LoadingState())
        state(StateMachine.Matcher.any(PlayerState2.LoadingState::class.java)) {
            onEnter(EnterPlaybackHandler(this@VideoPlayerViewModel))
            addPollTransition(this)
            addRetryTransition(this)
            on(StateMachine.Matcher.any(PlayerEvent.Response.Broadcast::class.java), BroadcastStatusTransition(this@VideoPlayerViewModel, this))
        }
        state(StateMachine.Matcher.any(PlayerState2.WaitingState::class.java), SetupInitialState(this@VideoPlayerViewModel))
        state<PlayerState2.StartedState> {
            addPollTransition(this)
            addRetryTransition(this)
            on<PlayerEvent.Response.Broadcast> { event ->
                when {
                    // Checked first, so an ended broadcast stops even if it still has a content
                    // URL.
                    isBroadcastOver(event.broadcast.getBroadcastStatus()) ->
                        transitionTo(PlayerState2.Stopped, PlayerEffect.StopWithMessage("The broadcast has ended."))
                    // A content load while started restarts the stream at live.
                    event.broadcast.getContentUri().toHttpUrlOrNull() != null -> dontTransition(PlayerEffect.StartAtLive)
                    else -> dontTransition(PlayerEffect.Recover)
                }
            }
            on<PlayerEvent.Reset> { transitionTo(PlayerState2.LoadingState(), PlayerEffect.Fetch.StatusNow) }
        }
        state(StateMachine.Matcher.any(PlayerState2.PlayerInErrorState::class.java), ErrorStateSetup(this@VideoPlayerViewModel))
        state<PlayerState2.Stopped> { }
        // Posting makes the handler run after the transition and its entry actions have finished.
        onTransition { main.post { StatusChangeHandler(this@VideoPlayerViewModel)(it) } }
    }

    init {
        // Runs after stateMachine is initialised (declaration order), so the first result always
        // has a machine to go to.
        pollStatus()
    }

    /** A failed status poll sends Retry.Status, handled by ElapsedTickTransition. */
    fun <S : PlayerState2> addPollTransition(setup: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<S>) =
        setup.on(StateMachine.Matcher.any(PlayerEvent.Retry.Status::class.java), ElapsedTickTransition(this, MAX_POLLS, anyState, POLL_DELAY_MS))

    /** A failed content load sends Retry.Content, handled by RetryTransition. */
    fun <S : PlayerState2> addRetryTransition(setup: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<S>) =
        setup.on(StateMachine.Matcher.any(PlayerEvent.Retry.Content::class.java), RetryTransition(this, MAX_RETRIES, anyState, RETRY_DELAY_MS))

    /** Fetches the broadcast after delayMs and sends it to the machine, or Retry.Status on failure. */
    fun pollStatus(delayMs: Long = 0L) = fetchBroadcast(delayMs) { fetched ->
        stateMachine.transition(fetched?.let { PlayerEvent.Response.Broadcast(it) } ?: PlayerEvent.Retry.Status)
    }

    /** Fetches the broadcast for its content after delayMs, or sends Retry.Content on failure. */
    fun loadContent(delayMs: Long = 0L) = fetchBroadcast(delayMs) { fetched ->
        stateMachine.transition(fetched?.let { PlayerEvent.Response.Broadcast(it) } ?: PlayerEvent.Retry.Content)
    }

    /**
     * Recovery load: starts the content again at live, calls onFailedLoad when the broadcast has no
     * content, and onMaxElapsed instead once MAX_RETRIES recoveries ran without success.
     */
    fun loadContent(onFailedLoad: (BFBroadcastEnums.Status) -> Unit, onMaxElapsed: () -> Unit) {
        // Pre-increment: with MAX_RETRIES 3, calls one to three fetch, and the fourth resets the
        // count and calls onMaxElapsed without fetching.
        if (++recoveries > MAX_RETRIES) {
            recoveries = 0
            return onMaxElapsed()
        }
        fetchBroadcast(0L) { fetched ->
            if (fetched?.getContentUri()?.toHttpUrlOrNull() != null) {
                // A success resets the count, so later failures get the full number of recoveries.
                recoveries = 0
                startPlayer()
                player.seekToLive()
            } else {
                // A failed request is reported as Unknown.
                onFailedLoad(fetched?.getBroadcastStatus() ?: BFBroadcastEnums.Status.Unknown)
            }
        }
    }

    /** Plays the content of the last fetched broadcast. */
    fun startPlayer() {
        player.setMediaItem(MediaItem.fromUri(broadcast?.getContentUri() ?: ""))
        player.prepare()
        player.play()
    }

    fun stopPlayback() = player.stop()

    fun cancelRequests() {
        // The HTTP calls are not cancelled; their answers are dropped on delivery because the
        // generation no longer matches.
        requestGeneration++
    }

    /**
     * Removes only fetches still waiting for their delay; a request already sent is stopped only
     * by cancelRequests.
     */
    fun clearPendingWork() = pendingWork.removeCallbacksAndMessages(null)

    /**
     * A null status is not in OVER, so it never counts as over.
     */
    fun isBroadcastOver(status: BFBroadcastEnums.Status?) = status in OVER

    fun resetPlayerView() {
        message.value = null
        spinner.value = false
    }

    fun showPlayerView() {
        playerViewVisible.value = true
    }

    fun hidePlayerView() {
        playerViewVisible.value = false
    }

    fun showMessage(text: String, spinner: Boolean) {
        message.value = text
        this.spinner.value = spinner
    }

    /** Gives onResult the fetched broadcast, or null when the request failed, on the main looper. */
    private fun fetchBroadcast(delayMs: Long, onResult: (BFBroadcast?) -> Unit) {
        pendingWork.postDelayed({
            // Captured when the delay ends and the request is sent, so cancelRequests during the
            // delay does not drop this answer; clearPendingWork does.
            val generation = requestGeneration
            val deliver = { fetched: BFBroadcast? ->
                main.post {
                    if (generation == requestGeneration) {
                        // A failed fetch keeps the previous broadcast.
                        fetched?.let { broadcast = it }
                        onResult(fetched)
                    }
                }
            }
            sender.send(ApiEndpoint.BroadcastEndpoint, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response; an unsuccessful response or a missing body is
                    // treated as a failure.
                    val body = response.use { if (it.isSuccessful) it.body?.string() else null }
                    deliver(body?.let { BFSerializable.serializer.decodeFromString(BFBroadcast.serializer(), it) })
                }
            }, buildJsonObject { put("id", broadcastId) })
        }, delayMs)
    }

    override fun onCleared() {
        // Drops the fetches that have not started, then invalidates the answers of those in
        // flight.
        clearPendingWork()
        cancelRequests()
    }

    companion object {
        const val MAX_POLLS = 5L
        const val POLL_DELAY_MS = 5_000L
        const val MAX_RETRIES = 3L
        const val RETRY_DELAY_MS = 5_000L
        /**
         * Statuses isBroadcastOver treats as ended; in the started state they stop playback with a
         * message.
         */
        private val OVER = setOf(
            BFBroadcastEnums.Status.Stopped,
            BFBroadcastEnums.Status.Archiving,
            BFBroadcastEnums.Status.Archived,
            BFBroadcastEnums.Status.Deleted
        )
    }
}
