/*
 * Tests the broadcast streaming state machine owned by a pre-roll request. The tests drive it with
 * PlayerEvent transitions and answer its state-file fetches from a local MockWebServer. Each test
 * first calls stream, which queues one state-file body, fires Refresh and waits until the request
 * has parsed a status, so the machine is streaming before any other event is sent. Timing checks
 * move Robolectric's main looper clock forward instead of waiting in real time. The server's
 * request count then shows whether a recheck fetch went out.
 */
package app.player.state

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads.AdPlaybackHost
import app.callback.Callback2
import app.callback.Handler2
import app.content.ContentDurationGetter
import app.content.CurrentTimeGetter
import app.content.ErrorMessageGetter
import app.content.MediaTypeGetter
import app.content.PreRollRequest
import app.content.VmapListener
import app.player.PlayerSession
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.player.PlayerState
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.google.android.exoplayer2.Player
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import testsupport.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamingMachineTest {
    /**
     * Answers the state-file fetches; each test queues its responses in the order the machine will
     * ask for them.
     */
    private val server = MockWebServer()
    private val session = PlayerSession(ApplicationProvider.getApplicationContext())
    /**
     * Ad host that plays nothing, so no ad playback runs during these tests.
     */
    private val host = object : AdPlaybackHost {
        override fun playAd(url: String, onEnded: Callback2, onError: Handler2) = Unit
    }
    private val controller = VmapListener(host)
    /**
     * The tests read its machine, currentStatus and isFetching, and set its geoBlocked and
     * isFetching flags.
     */
    private val request = PreRollRequest(
        controller, host, PlayerControlsImpl(session), OkHttpClient(), {},
        MediaTypeGetter(controller), ContentDurationGetter(controller), CurrentTimeGetter(controller), ErrorMessageGetter(controller)
    ).apply {
        // Points every state-file fetch at the mock server's /state path.
        stateFileUrl = server.url("/state").toString()
        // Gives the machine a UI view model for alerts and control visibility; the tests read it
        // back with !!.
        playerUi = PlayerUIViewModel()
    }

    /** Starts streaming: the first state file fetch answers status. */
    private fun stream(status: String) {
        server.enqueue(MockResponse().setBody(status))
        request.machine.transition(PlayerEvent.Refresh)
        // The status is polled because it arrives through the fetch rather than at once.
        await { request.currentStatus != null }
    }

    @After
    fun tearDown() {
        session.player.release()
        server.shutdown()
    }

    @Test
    fun stoppedStateFileStopsThePlayerAndNotFoundGoesIdle() {
        // An empty player ends at once; only stop() makes it idle again.
        session.player.prepare()
        assertEquals(Player.STATE_ENDED, session.player.playbackState)
        stream("stopped")
        assertEquals(BFBroadcastEnums.Status.Stopped, request.currentStatus)
        assertTrue(request.machine.state is PlayerState2.BroadcastStreaming)
        // Idle rather than ended shows that the stopped status made the machine stop the player.
        assertEquals(Player.STATE_IDLE, session.player.playbackState)

        // A 404 for the state file sends the machine from streaming back to idle.
        server.enqueue(MockResponse().setResponseCode(404))
        request.machine.transition(PlayerEvent.Refresh)
        await { request.machine.state == PlayerState2.Idle }
    }

    @Test
    fun playbackChangesWhileStreaming() {
        stream("streaming")
        // Later counts are compared with this to tell whether a recheck fetch went out.
        val fetched = server.requestCount
        // Buffering: a recheck after 2 s, or none while a fetch is running.
        server.enqueue(MockResponse().setBody("streaming"))
        request.machine.transition(PlayerEvent.PlaybackChanged(PlaybackState.Buffering))
        // After 1,900 ms the 2 s recheck must not have fired; another 200 ms brings the clock to
        // 2,100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_900))
        assertEquals(fetched, server.requestCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        await { server.requestCount == fetched + 1 && !request.isFetching }
        // With a fetch marked as running, the next Buffering event must schedule nothing, which 30
        // s of looper time then confirms.
        request.isFetching = true
        request.machine.transition(PlayerEvent.PlaybackChanged(PlaybackState.Buffering))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(fetched + 1, server.requestCount)
        request.isFetching = false

        // Playing: seeking only for content, and content shows the controls again.
        request.playerUi!!.onOpenSpaceTapped()
        // With a NetworkId media type, Playing leaves seeking off.
        controller.playerState = PlayerState(60f, 1f, null, MediaType.NetworkId, true)
        request.machine.transition(PlayerEvent.PlaybackChanged(PlaybackState.Playing))
        assertFalse(session.player.configuration.broadcastSettings.seekingEnabled)
        controller.playerState = controller.playerState!!.copy(mediaType = MediaType.Content)
        request.machine.transition(PlayerEvent.PlaybackChanged(PlaybackState.Playing))
        assertTrue(session.player.configuration.broadcastSettings.seekingEnabled)
        // Runs the main looper so any update posted to it lands before the controls value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, request.playerUi!!.controlsEnabled.value)

        // Blocked: kept while geo-blocked, else the geoBlockUnset alert.
        request.geoBlocked = true
        request.machine.transition(PlayerEvent.PlaybackChanged(PlaybackState.Blocked))
        // While geo-blocked, a Blocked playback state keeps the machine streaming.
        assertTrue(request.machine.state is PlayerState2.BroadcastStreaming)
        request.geoBlocked = false
        request.machine.transition(PlayerEvent.PlaybackChanged(PlaybackState.Blocked))
        assertEquals(PlayerState2.PlayerInErrorState(BFAlertCode.geoBlockUnset), request.machine.state)
        // Awaited rather than read at once, because the alert reaches the UI view model only after
        // the transition.
        await { request.playerUi!!.alert.value == BFAlertCode.geoBlockUnset }
    }
}
