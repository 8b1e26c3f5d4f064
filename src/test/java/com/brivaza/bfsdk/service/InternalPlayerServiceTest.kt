/*
 * Tests InternalPlayerService under Robolectric. play starts a broadcast with Kinesis account
 * info, a client pointed at the api server and an ad host that records URLs. The api server
 * answers /state with streaming and every other path with whatever vmap holds, whose XML has a
 * pre-roll break and a Kinesis extension. Tests then drive the service's player, its media session
 * callback and its casting handler. They read back the notification, audio focus, saved seek
 * positions, session playback states and the Kinesis records caught by the second server. idle and
 * await step both the player's playback looper and the main looper, so work passed between the two
 * threads completes.
 */
package com.brivaza.bfsdk.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.ads.AdPlaybackHost
import app.callback.Callback2
import app.callback.Handler2
import app.content.ContentDurationLookup
import app.content.CurrentTimeLookup
import app.content.ErrorMessageLookup
import app.content.MediaTypeLookup
import app.content.MidRollRequest
import app.content.VmapRepository
import app.network.ClientFactory
import client.ClientCore
import client.ClientSender
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import com.brivaza.bfsdk.player.kinesis.KinesisVmapInfo
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.SilenceMediaSource
import java.time.Duration
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The API is a loopback MockWebServer; ClientFactory's cached client sends the Kinesis requests to
 * a second one. KinesisManager's message store is process-wide, so each test plays its own account.
 */
@RunWith(RobolectricTestRunner::class)
class InternalPlayerServiceTest {
    /**
     * Its stream name and transaction id differ from those passed to play, so the sent records
     * show which source was used.
     */
    private val kinesisXml = "<Extensions><Extension type=\"KinesisExtension\"><StreamName>vmap-stream</StreamName>" +
        "<Region>eu-west-1</Region><HeartBeatDuration>20000</HeartBeatDuration><TransactionId>tx-vmap</TransactionId></Extension></Extensions>"
    /**
     * A test replaces it to make later VMAP fetches fail; the dispatcher reads it on each request.
     */
    private var vmap = MockResponse().setBody("<VMAP><AdBreak><Extensions><Extension type=\"VolarAdBreakExtension\">" +
        "<AdSource weight=\"1\"><AdTagURI>http://ads/pre</AdTagURI></AdSource><Roll>pre-roll</Roll></Extension></Extensions></AdBreak>$kinesisXml</VMAP>")
    private val api = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path == "/state") MockResponse().setBody("streaming") else vmap
        }
    }
    /**
     * With fail-fast set, any Kinesis request gets an empty response at once instead of waiting
     * for a queued one, and its body is kept for takeRequest.
     */
    private val kinesis = MockWebServer().apply { (dispatcher as QueueDispatcher).setFailFast(MockResponse()) }
    /**
     * The factory's private static client field, replaced in setUp and restored in tearDown.
     */
    private val clientField = ClientFactory::class.java.getDeclaredField("client").apply { isAccessible = true }
    /**
     * Kept so tearDown can put the original client back.
     */
    private val factoryClient = ClientFactory.obtainClient()
    private val ads = mutableListOf<String>()
    private val host = object : AdPlaybackHost {
        override fun playAd(url: String, onEnded: Callback2, onError: Handler2) {
            ads += url
        }
    }
    /**
     * Created and bound once per test; tearDown destroys it.
     */
    private val controller = Robolectric.buildService(InternalPlayerService::class.java).create().bind()
    private val service = controller.get()
    /**
     * Read each time, because play makes the player controller.
     */
    private val player get() = service.playerController!!.player

    @Before
    fun setUp() {
        // A copy of the cached client sends any request whose host starts with kinesis. to the
        // Kinesis mock server and passes other requests through unchanged.
        clientField.set(null, factoryClient.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(if (request.url.host.startsWith("kinesis.")) request.newBuilder().url(kinesis.url("/")).build() else request)
        }.build())
    }

    @After
    fun tearDown() {
        controller.destroy()
        clientField.set(null, factoryClient)
        api.shutdown()
        kinesis.shutdown()
    }

    /**
     * Broadcast 7 on example.tv with an optional state file; the account number is what each test
     * changes.
     */
    private fun play(account: Long, stateFileUrl: String? = null) = service.play(
        BFBroadcast(7, "example.tv", title = "Title", description = "Text", stateFileUrl = stateFileUrl),
        KinesisVmapInfo(account, 7, "uuid", KinesisInfo("stream", "eu-west-1", "AKID", "secret", 20_000, "tx-1"), 9),
        ClientSender(ClientCore(null, api.url("/").toString())), host
    )

    private fun idle(ms: Long = 10) {
        // Playback looper, then the main clock, then both again, so messages each thread posts to
        // the other are handled before a check.
        shadowOf(player.playbackLooper).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(player.playbackLooper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each try steps both loopers through idle before testing done.
     */
    private fun await(done: () -> Boolean) = testsupport.await(idle = { idle() }, done = done)

    /** Loads two items of silence into the session's player. */
    private fun load() {
        // SilenceMediaSource takes microseconds, so each item is 3,600 s of silence; two items
        // give skip-to-next somewhere to go.
        player.setMediaSources(List(2) { SilenceMediaSource(3_600_000_000L) })
        player.prepare()
        // Ready shows the items are loaded, which the later seeks and skips need.
        await { player.playbackState == Player.STATE_READY }
    }

    /** The stream name and messages of the next Kinesis request. */
    private fun sent(): Pair<String, List<JsonObject>> {
        // Blocks until the next request arrives; its Data field is base64 text holding a JSON
        // array of records.
        val put = Json.parseToJsonElement(kinesis.takeRequest().body.readUtf8()).jsonObject
        val data = String(Base64.getDecoder().decode(put.getValue("Data").jsonPrimitive.content))
        return put.getValue("StreamName").jsonPrimitive.content to Json.parseToJsonElement(data).jsonArray.map { it.jsonObject }
    }

    /** The callback the service set on its media session: Robolectric's media controllers do not reach sessions. */
    private fun callback() = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }
        .get(service.mediaSession).let { it.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(it) } as MediaSessionCompat.Callback

    @Test
    fun playingABroadcastMakesItsSessionsPartsAndTheVmapOrItsErrorReachesTheContentController() {
        // With a state-file URL, play fetches both the VMAP and the state file.
        play(601, api.url("/state").toString())
        assertTrue(service.mediaSession!!.isActive)
        assertSame(service.playerController, service.playerControlsLiveData.value!!.session)
        // The two paths may arrive in either order, so they are compared as a set.
        assertEquals(setOf("/api/broadcast/vmap/7", "/state"), setOf(api.takeRequest().path, api.takeRequest().path))
        await { ads.isNotEmpty() }
        // The VMAP's pre-roll tag is the one handed to the host.
        assertEquals(listOf("http://ads/pre"), ads)

        // Content playing in the streaming machine enables seeking.
        load()
        player.play()
        await { player.configuration.broadcastSettings.seekingEnabled }
        // The service posts exactly one notification, which carries the broadcast title and
        // description.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT))

        // A failed fetch fails the pending mid-roll.
        val listener = service.contentController!!.vmapListener
        // A pending mid-roll request is set by hand, so the failed fetch has one to fail.
        listener.midRollRequest = MidRollRequest(listener, host, service.playerControlsLiveData.value!!, OkHttpClient(), {},
            MediaTypeLookup(listener), ContentDurationLookup(listener), CurrentTimeLookup(listener), ErrorMessageLookup(listener))
        vmap = MockResponse().setResponseCode(500)
        VmapRepository.fallback()
        // The test expects one mid-roll error to be counted and the pending request to be cleared.
        await { listener.midRollErrorCount == 1 }
        assertNull(listener.midRollRequest)
    }

    @Test
    fun mediaSessionCommandsReachThePlayerAndSeeksAreSavedForTheBroadcast() {
        play(602)
        load()
        val callback = callback()
        callback.onPlay()
        // onPlay must request audio focus with a gain hint.
        val focus = shadowOf(service.getSystemService(Context.AUDIO_SERVICE) as AudioManager).lastAudioFocusRequest
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint)
        assertTrue(player.playWhenReady)
        callback.onPause()
        assertFalse(player.playWhenReady)

        // Reads the saved position for this broadcast under a key built from seek_, the site
        // example.tv and id 7; -1 means nothing is saved.
        val saved = { service.getSharedPreferences("bfsdk_cache", Context.MODE_PRIVATE).getLong("seek_example.tv_7", -1) }
        callback.onSeekTo(60_000)
        // Seeking is off until the broadcast settings allow it.
        callback.onFastForward()
        callback.onRewind()
        // Neither command moved the position, and nothing was saved.
        assertEquals(60_000, player.currentPosition)
        assertEquals(-1, saved())
        player.enableSeeking()
        callback.onFastForward()
        // Each accepted seek is also saved: 60,000 + 30,000 = 90,000, then 90,000 - 10,000 =
        // 80,000.
        assertEquals(listOf(90_000L, 90_000L), listOf(player.currentPosition, saved()))
        callback.onRewind()
        assertEquals(listOf(80_000L, 80_000L), listOf(player.currentPosition, saved()))
        callback.onSkipToPrevious()
        assertEquals(0, player.currentPosition)
        callback.onSkipToNext()
        // onSkipToNext moves to the second silence item.
        assertEquals(1, player.currentMediaItemIndex)

        // Releasing the session gives the focus back rather than asking for it again.
        play(602)
        // The same focus request object shows that no new request was made.
        assertSame(focus, shadowOf(service.getSystemService(Context.AUDIO_SERVICE) as AudioManager).lastAudioFocusRequest)
    }

    @Test
    fun playerStatesAreReportedAsTheMediaSessionsPlaybackState() {
        play(603)
        load()
        // The player sits at 12,999 ms, and the session is expected to report 12,000.
        player.seekTo(12_999)
        player.play()
        // No time passes, so the controller extrapolates no further than the reported position.
        idle(0)
        assertTrue(player.isPlaying)
        var state = service.mediaSession!!.controller.playbackState
        assertEquals(listOf(PlaybackStateCompat.STATE_PLAYING.toLong(), 12_000L), listOf(state.state.toLong(), state.position))
        player.pause()
        idle()
        state = service.mediaSession!!.controller.playbackState
        assertEquals(listOf(PlaybackStateCompat.STATE_PAUSED.toLong(), 0L), listOf(state.state.toLong(), state.position))
    }

    @Test
    fun castingRebindsTheViewModelShowsThePosterAndPublishesNewControls() {
        play(604)
        val ui = PlayerUIViewModel()
        // Binding the UI view model lets the casting handler set its mode, title, site and poster
        // value.
        service.bindViewModel(ui)
        val poster = ui.getValue(PlayerViewModelValueID.IsPosterVisible.ordinal)!!
        // Kept to show that casting publishes a new controls object.
        val local = service.playerControlsLiveData.value
        load()
        player.play()

        service.castingChangeHandler(true)
        idle()
        assertEquals("Casting", ui.currentUIMode.value)
        assertEquals(listOf("Title", "example.tv"), listOf(ui.title.value, ui.site.value))
        assertTrue(poster.value!!)
        // The published controls and the UI's controls must both point at the same player
        // controller, while the player is paused and the session inactive.
        assertNotSame(local, service.playerControlsLiveData.value)
        assertSame(service.playerController, service.playerControlsLiveData.value!!.session)
        assertSame(service.playerController, ui.playerControls!!.session)
        assertFalse(player.playWhenReady)
        assertFalse(service.mediaSession!!.isActive)

        service.castingChangeHandler(false)
        idle()
        // Leaving casting restores Normal mode, hides the poster and reactivates the session.
        assertEquals(listOf("Normal", false, true), listOf(ui.currentUIMode.value, poster.value, service.mediaSession!!.isActive))
    }

    @Test
    fun firstPlayAndHeartBeatsAreSentWhilePlayingWithTheVmapsKinesisInfo() {
        // Account 605 is used by no other test, so its messages are not mixed with other tests' in
        // the shared store.
        play(605)
        // Waits until the VMAP's pre-roll reaches the host before playback starts.
        await { ads.isNotEmpty() }
        load()
        player.play()
        // Starting playback sends one request that holds two records.
        await { kinesis.requestCount == 1 }
        val (stream, records) = sent()
        // The stream name and transaction id come from the VMAP's extension, not from the info
        // given to play.
        assertEquals("vmap-stream", stream)
        assertEquals(listOf("Play", "FirstPlay"), records.map { it.getValue("c").jsonPrimitive.content })
        assertEquals(listOf("tx-vmap", "tx-vmap"), records.map { it.getValue("j").jsonPrimitive.content })

        // 20 s of looper time matches the VMAP's HeartBeatDuration of 20000 and brings the second
        // request.
        idle(20_000)
        await { kinesis.requestCount == 2 }
        val heartBeat = sent().second.single()
        assertEquals(listOf("20", "tx-vmap"), listOf(heartBeat.getValue("c").jsonPrimitive.content, heartBeat.getValue("k").jsonPrimitive.content))
        // Paused, the beats stop (a beat is only sent in a later second of the wall clock than the last one).
        player.pause()
        // Real sleeps move the wall clock into a new second, so a beat would go out here if
        // pausing had not stopped them.
        Thread.sleep(1_000)
        idle(40_000)
        Thread.sleep(100)
        // Only the two earlier requests reached the Kinesis server.
        assertEquals(2, kinesis.requestCount)
    }
}
