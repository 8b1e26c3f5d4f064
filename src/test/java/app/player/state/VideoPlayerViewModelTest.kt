/*
 * Tests VideoPlayerViewModel's machine for broadcast 7. The mock server answers that broadcast's
 * path with whatever answer holds at that moment. Tests change answer between steps to move the
 * machine: upcoming waits and polls, streaming loads the content URI into the session's player,
 * archived stops, and failing answers run down the retry limits until an alert. The local await
 * moves Robolectric's main looper clock forward, so poll and retry delays pass without real
 * waiting.
 */
package app.player.state

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerSession
import client.ClientCore
import client.ClientSender
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerViewModelTest {
    /**
     * Read on each request, so assigning a new response changes what the next poll or retry sees.
     */
    private var answer = MockResponse().setResponseCode(500)
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/viewer/broadcast?id=7") answer else MockResponse().setResponseCode(404)
        }
    }
    private val session = PlayerSession(ApplicationProvider.getApplicationContext())
    private val ui = PlayerUIViewModel()

    private fun broadcast(status: String, content: String = "") =
        MockResponse().setBody("""{"id":7,"status":"$status","content_uri":"$content"}""")

    private fun viewModel() = VideoPlayerViewModel(session, ClientSender(ClientCore(null, server.url("/").toString())), 7, ui)

    /** Runs the main looper, half a second of its clock at a time, until done holds. */
    private fun await(done: () -> Boolean) = testsupport.await(tries = 600, idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }, done = done)

    @After
    fun tearDown() {
        session.player.release()
        server.shutdown()
    }

    @Test
    fun upcomingWaitsAndPollsThenStreamingStartsThePlayer() {
        answer = broadcast("upcoming")
        val vm = viewModel()
        await { vm.stateMachine.state is PlayerState2.WaitingState }
        // Two requests: the first fetch and one poll made while waiting.
        await { server.requestCount == 2 }

        // Turned on first, so the false value below shows that starting the stream turned seeking
        // off.
        session.player.enableSeeking()
        // The URI is only read back from the media item; the test does not need it to load.
        answer = broadcast("streaming", "http://127.0.0.1:9/live.m3u8")
        await { vm.stateMachine.state is PlayerState2.StartedState }
        await { session.player.playWhenReady }
        assertEquals("http://127.0.0.1:9/live.m3u8", session.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertFalse(session.player.configuration.broadcastSettings.seekingEnabled)
        assertTrue(vm.playerViewVisible.value!!)
        assertEquals("Streaming has begun.\nPlease wait while the broadcast loads.", vm.message.value)
    }

    @Test
    fun overStopsAndLimitsAlert() {
        answer = broadcast("archived")
        val over = viewModel()
        await { over.stateMachine.state == PlayerState2.Stopped }

        // Failed polls: the fifth retry in loading alerts.
        answer = MockResponse().setResponseCode(500)
        val polling = viewModel()
        // The server count covers all view models in this test, so only requests after this point
        // are counted.
        val before = server.requestCount
        await { polling.stateMachine.state is PlayerState2.PlayerInErrorState }
        // Six requests: the first fetch and five retries, the last of which ends in the error
        // state.
        assertEquals(6, server.requestCount - before)
        await { ui.alert.value == BFAlertCode.generalPlayerViewError }

        // Failed content loads from waiting: the fourth retry alerts.
        ui.alert.value = null
        answer = broadcast("upcoming")
        val retrying = viewModel()
        await { retrying.stateMachine.state is PlayerState2.WaitingState }
        answer = MockResponse().setResponseCode(500)
        val loads = server.requestCount
        retrying.stateMachine.transition(PlayerEvent.Retry.Content)
        await { retrying.stateMachine.state is PlayerState2.PlayerInErrorState }
        // Three requests go out between the Retry event and the error state.
        assertEquals(3, server.requestCount - loads)
        await { ui.alert.value == BFAlertCode.generalPlayerViewError }
    }
}
