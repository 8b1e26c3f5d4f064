package com.brivaza.bfsdk.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import app.ads.AdPlaybackHost
import app.content.ContentDurationGetter
import app.content.CurrentTimeGetter
import app.content.ErrorMessageGetter
import app.content.MediaTypeGetter
import app.content.PreRollRequest
import app.content.VmapListener
import app.content.VmapRepository
import app.player.PlayerSession
import app.player.service.AudioFocusReleaser
import app.player.service.BroadcastSeekSaver
import app.player.service.CastingChangeHandler
import app.player.service.MediaSessionActivator
import app.player.service.MediaSessionCallback
import app.player.service.NotificationDescriptionAdapter
import app.player.service.ServiceErrorObserver
import app.player.service.ServiceVmapObserver
import app.player.service.StateChangeHandler
import app.player.state.PlayerEvent
import client.ClientSender
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.PlayerState
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.kinesis.KinesisVmapInfo
import com.brivaza.bfsdk.player.kinesis.v7.messages.Action
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIMode
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kinesis.KinesisManager
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Plays a broadcast for a bound caller: its player session with a media session and a player
 * notification, its content controller fed by the VMAP repository, and its analytics. The caller
 * tells of casting changes through [castingChangeHandler].
 */
class InternalPlayerService : Service() {
    /**
     * This is lazy, so the AudioManager is only fetched on first use.
     */
    val audioFocusManagerImpl by lazy { AudioFocusManagerImpl(this) }
    var playerController: PlayerSession? = null
    var contentController: ContentController? = null
    var currentBroadcast: BFBroadcast? = null
    var isCasting = false
    var playerUIViewModel: PlayerUIViewModel? = null
    /** The controls of the current session, published for each new session and casting change. */
    val playerControlsLiveData = MutableLiveData<PlayerControlsImpl>()
    var mediaSession: MediaSessionCompat? = null
    /** Called by the caller's cast integration with true when casting starts, false when it stops. */
    val castingChangeHandler = CastingChangeHandler(this)

    private val vmapObserver = ServiceVmapObserver(this)
    private val errorObserver = ServiceErrorObserver(this)
    private val mediaSessionActivator = MediaSessionActivator(this)
    private val stateChangeHandler = StateChangeHandler(this)
    private val handler = Handler(Looper.getMainLooper())
    private var notificationManager: PlayerNotificationManager? = null

    /** What a bound caller receives. */
    inner class PlayerBinder : Binder() {
        val service get() = this@InternalPlayerService
    }

    override fun onCreate() {
        super.onCreate()
        // observeForever has no lifecycle owner. onDestroy removes both observers, or the
        // repository would keep holding them.
        VmapRepository.vmap.observeForever(vmapObserver)
        VmapRepository.error.observeForever(errorObserver)
    }

    /**
     * Every bind gets a new binder, and each one leads to this same service.
     */
    override fun onBind(intent: Intent): IBinder = PlayerBinder()

    /**
     * Plays broadcast in a new session, replacing the current one: vmapInfo names its VMAP and
     * analytics, sender reaches the API and adHost plays the VMAP's ads. The content is loaded into
     * [playerController] by its owner.
     */
    fun play(broadcast: BFBroadcast, vmapInfo: KinesisVmapInfo, sender: ClientSender, adHost: AdPlaybackHost) {
        // The old player, media session, notification player and posted callbacks go before the
        // new session is built.
        releaseSession()
        currentBroadcast = broadcast
        val session = PlayerSession(this)
        // Collects the playback stats the Kinesis manager reads. The false keeps no per-event
        // history.
        val stats = PlaybackStatsListener(false, null).also(session.player::addAnalyticsListener)
        // This is the PHPSESSID cookie for the API base URL, if the client's cookie jar holds one.
        // toHttpUrl throws for a malformed base URL.
        val phpSessionId = sender.core.client.cookieJar.loadForRequest(sender.core.baseUrl.toHttpUrl())
            .firstOrNull { it.name == "PHPSESSID" }?.value
        // A missing session id is passed as "" in one slot and as null in the last. A null
        // versionName becomes "".
        session.kinesisTracker = KinesisManager(
            vmapInfo, vmapInfo.c(), phpSessionId ?: "", BFCache.getGUID(this), "Android",
            applicationInfo.loadLabel(packageManager).toString(),
            packageManager.getPackageInfo(packageName, 0).versionName ?: "", stats, phpSessionId
        )
        // The same tracker also serves as the uploader of pending messages.
        session.kinesisUploader = session.kinesisTracker
        session.player.seekListener = BroadcastSeekSaver(this, broadcast)
        // This value becomes the listener's heart beat period in milliseconds.
        session.player.addListener(SessionListener(session, vmapInfo.d().a().toLong()))
        playerController = session

        // A new media session is made for each play, and releaseSession releases the old one.
        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(MediaSessionCallback(this@InternalPlayerService, session))
        }
        // The session is active only when not casting.
        mediaSessionActivator(!isCasting)
        // Creating an existing channel again with the same values does nothing, so repeating this
        // on every play is harmless.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW).setName("Playback").build()
        )
        notificationManager = PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID)
            .setMediaDescriptionAdapter(NotificationDescriptionAdapter(this))
            .build().apply {
                // mediaSession was assigned just above, so it is not null here.
                setMediaSessionToken(mediaSession!!.sessionToken)
                setPlayer(session.player)
            }

        val listener = VmapListener(adHost)
        // The request gets its own PlayerControlsImpl over the same session.
        val adRequest = PreRollRequest(
            listener, adHost, PlayerControlsImpl(session), sender.core.client, ::reportPlayback,
            MediaTypeGetter(listener), ContentDurationGetter(listener), CurrentTimeGetter(listener), ErrorMessageGetter(listener)
        ).apply {
            geoBlocked = broadcast.isRegionBlocking()
            stateFileUrl = broadcast.stateFileUrl
        }
        contentController = ContentController(listener, adRequest)
        // A view model bound before this play is rebound to the new session's controls and title.
        playerUIViewModel?.let(::bindViewModel)
        playerControlsLiveData.value = PlayerControlsImpl(session)
        // The result arrives later through vmapObserver or errorObserver.
        VmapRepository.fetch(sender, vmapInfo.b())
        // The streaming machine follows the broadcast's state file, when it has one.
        if (broadcast.stateFileUrl != null) adRequest.machine.transition(PlayerEvent.Refresh)
    }

    /**
     * Binds the UI's view model to the current session's controls and broadcast's title and site, in
     * the casting mode while casting.
     */
    fun bindViewModel(viewModel: PlayerUIViewModel) {
        playerUIViewModel = viewModel
        // The mode is stored by its enum name.
        viewModel.currentUIMode.value = (if (isCasting) PlayerUIMode.Casting else PlayerUIMode.Normal).name
        viewModel.title.value = currentBroadcast?.title
        viewModel.site.value = currentBroadcast?.domain
        // With no session, the view model is bound to no controls.
        viewModel.bind(playerController?.let(::PlayerControlsImpl))
        // The ad request drives the same UI view model.
        contentController?.adRequest?.playerUi = viewModel
    }

    /** The cast device plays now: the local player pauses and the media session goes inactive. */
    fun onCastingStarted() {
        playerController?.pause()
        mediaSessionActivator(false)
    }

    /**
     * The local media session takes the media buttons again.
     */
    fun onCastingStopped() = mediaSessionActivator(true)

    /** Reports a playback state of the session's player to the streaming machine. */
    private fun reportPlayback(state: PlaybackState) {
        // Nothing happens when no broadcast has been played yet.
        contentController?.adRequest?.machine?.transition(PlayerEvent.PlaybackChanged(state))
    }

    /** Reports state (a PlaybackStateCompat state) at the given position to the media session. */
    fun updatePlaybackState(state: Int, seconds: Int) {
        // The position goes from seconds to milliseconds, e.g. 12 s is 12000 ms, at normal speed
        // 1.
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder().setActions(ACTIONS).setState(state, seconds * 1000L, 1f).build()
        )
    }

    override fun onDestroy() {
        // The session is released before the observers are removed, so a late VMAP result finds no
        // player to touch.
        releaseSession()
        VmapRepository.vmap.removeObserver(vmapObserver)
        VmapRepository.error.removeObserver(errorObserver)
        super.onDestroy()
    }

    private fun releaseSession() {
        val session = playerController ?: return
        // This removes heart beats and anything else posted on the shared handler.
        handler.removeCallbacksAndMessages(null)
        contentController?.adRequest?.resetState()
        // The notification lets go of the player before the player is released.
        notificationManager?.setPlayer(null)
        mediaSession?.release()
        session.player.release()
        // The releaser is invoked at once to give up the audio focus.
        AudioFocusReleaser(this)()
    }

    /**
     * Reports each change of the session's player to the state change handler, the content
     * controller and its streaming machine, records the first play when playback first starts, and sends a heart beat every
     * heartBeatMs while playing.
     */
    private inner class SessionListener(private val session: PlayerSession, private val heartBeatMs: Long) : Player.Listener {
        /**
         * Read when the listener is built, so the first event reports a change from this state.
         */
        private var state = stateOf(session.player)
        private var firstPlay = true
        /**
         * The last playback state seen. It is null when none of the four cases held.
         */
        private var playback: PlaybackState? = null
        private val heartBeat = object : Runnable {
            override fun run() {
                session.kinesisTracker.sendHeartBeat()
                // The beat re-posts itself once per period until onIsPlayingChanged or
                // releaseSession removes it.
                handler.postDelayed(this, heartBeatMs)
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            val previous = state
            state = stateOf(player)
            // The VMAP listener gets the new state before the state change handler runs.
            contentController?.vmapListener?.playerState = state
            stateChangeHandler.onStateChange(previous, state)
            // Checked in this order: an error wins over playing, and playing wins over buffering.
            // Paused READY and IDLE give null.
            val current = when {
                player.playerError != null -> PlaybackState.Error
                player.isPlaying -> PlaybackState.Playing
                player.playbackState == Player.STATE_BUFFERING -> PlaybackState.Buffering
                player.playbackState == Player.STATE_ENDED -> PlaybackState.Complete
                else -> null
            }
            // Only changes are reported. A null in between makes the same state count as new
            // again.
            if (current != null && current != playback) reportPlayback(current)
            playback = current
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Any change cancels the pending beat, so a pause stops the beats and playing restarts
            // a full period.
            handler.removeCallbacks(heartBeat)
            if (!isPlaying) return
            // Runs once per listener, which means once per played broadcast.
            if (firstPlay) {
                firstPlay = false
                session.kinesisTracker.recordAction(Action.Play)
                session.kinesisTracker.recordFirstPlay(true)
                session.kinesisUploader?.sendPendingMessages()
            }
            // A duration below 1 ms sends no heart beats.
            if (heartBeatMs > 0) handler.postDelayed(heartBeat, heartBeatMs)
        }

        /**
         * A negative duration becomes 0, and milliseconds turn into seconds, e.g. 90500 ms is 90.5
         * s.
         */
        private fun stateOf(player: Player) = PlayerState(
            contentDuration = player.contentDuration.coerceAtLeast(0) / 1000f,
            currentTime = player.currentPosition / 1000f,
            errorMessage = player.playerError?.message,
            mediaType = if (player.currentMediaItem == null) MediaType.Nothing else MediaType.Content,
            isCurrentlyPlaying = player.isPlaying
        )
    }

    companion object {
        private const val TAG = "InternalPlayerService"
        private const val CHANNEL_ID = "bfsdk_playback"
        private const val NOTIFICATION_ID = 1
        /**
         * These are the transport actions the media session offers in every reported state.
         */
        private const val ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or
            PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SEEK_TO
    }
}
