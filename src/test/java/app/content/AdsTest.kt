/*
 * Runs the ad flow against a playback host that records each ad URL and its callbacks instead of
 * playing it. The VMAP is fetched from a mock server, pre-roll and mid-roll requests go through
 * the VmapListener, and the recorded callbacks are then run by hand to drive the mid-roll error
 * count and time.
 */
package app.content

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads.AdPlaybackHost
import app.callback.Callback2
import app.callback.Handler2
import app.player.PlayerSession
import client.ClientCore
import client.ClientSender
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import testsupport.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private class Played(val url: String, val onEnded: Callback2, val onError: Handler2)

    private val played = mutableListOf<Played>()
    private val host = object : AdPlaybackHost {
        override fun playAd(url: String, onEnded: Callback2, onError: Handler2) {
            played += Played(url, onEnded, onError)
        }
    }
    private val controller = VmapListener(host)
    private val session = PlayerSession(ApplicationProvider.getApplicationContext())

    /**
     * Builds one ad break of the given roll whose sources all have weight 1.
     */
    private fun adBreak(roll: String, vararg urls: String) = """<AdBreak><Extensions><Extension type="VolarAdBreakExtension">""" +
        urls.joinToString("") { """<AdSource weight="1"><AdTagURI>$it</AdTagURI></AdSource>""" } +
        "<Roll>$roll</Roll></Extension></Extensions></AdBreak>"

    @Test
    fun requestsUseTheVmapOrFetchItAndMidRollErrorsCount() {
        val server = MockWebServer()
        // Responses are served in order: the first fetch gets the 500, and the pre-roll's own
        // fetch gets the VMAP.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("<VMAP>" + adBreak("pre-roll", "http://ads/a", "http://ads/b") + adBreak("mid-roll", "http://ads/mid") + "</VMAP>"))
        VmapRepository.fetch(ClientSender(ClientCore(null, server.url("/").toString())), 7)
        // The result lands in the repository later, so the test polls for it.
        await { VmapRepository.error.value != null }
        assertEquals(500, VmapRepository.error.value!!.code)
        assertNull(VmapRepository.vmap.value)

        val (c, controls, client) = Triple(controller, PlayerControlsImpl(session), OkHttpClient())
        val preRoll = PreRollRequest(c, host, controls, client, {}, MediaTypeGetter(c), ContentDurationGetter(c), CurrentTimeGetter(c), ErrorMessageGetter(c))
        // No VMAP: the fallback fetches it and nothing plays yet.
        preRoll.onRequest()
        await { VmapRepository.vmap.value != null }
        // The fallback asks for the VMAP of broadcast 7, the id given to fetch above.
        assertEquals("/api/broadcast/vmap/7", server.takeRequest().path)
        assertTrue(played.isEmpty())
        preRoll.onRequest()
        // Both pre-roll sources weigh 1, so either may be picked, but only one plays.
        assertTrue(played.single().url in setOf("http://ads/a", "http://ads/b"))

        val midRoll = MidRollRequest(c, host, controls, client, {}, MediaTypeLookup(c), ContentDurationLookup(c), CurrentTimeLookup(c), ErrorMessageLookup(c))
        repeat(2) {
            // It is set again each round because the error handler clears it.
            controller.midRollRequest = midRoll
            midRoll.onRequest()
            assertEquals("http://ads/mid", played.last().url)
            // Each run of the error handler adds one to the count, which reaches 2.
            played.last().onError.execute()
            assertNull(controller.midRollRequest)
        }
        assertEquals(2, controller.midRollErrorCount)
        assertNotNull(controller.midRollErrorTime)
        // Ending the last mid-roll ad resets both the count and the time.
        played.last().onEnded.execute()
        assertEquals(0, controller.midRollErrorCount)
        assertNull(controller.midRollErrorTime)
        session.player.release()
        server.shutdown()
    }
}
