/*
 * Drives KinesisManager end to end against a loopback MockWebServer, using a real ExoPlayer whose
 * play time reaches each manager through the shared stats listener. Each test builds a manager
 * with its own account id and records actions and first plays. It then calls sendPendingMessages
 * or sendHeartBeat and waits until the OkHttp dispatcher has no call in flight before decoding
 * what the server received. Decoding goes from the JSON request body, through its base64 Data
 * field, to a JSON array of records. Play time advances by idling Robolectric loopers, and stamps
 * that must differ are split by waiting for the next wall-clock second.
 */
package kinesis

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.ClientFactory
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import com.brivaza.bfsdk.player.kinesis.KinesisVmapInfo
import com.brivaza.bfsdk.player.kinesis.v7.messages.Action
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.metadata.MetadataRenderer
import com.google.android.exoplayer2.source.SilenceMediaSource
import crypto.Crypto
import java.time.Duration
import java.util.Base64
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The managers share one process-wide message store, so each test uses its own account ids.
 * Their requests to kinesis.<region>.amazonaws.com are sent to a loopback MockWebServer by an
 * interceptor on ClientFactory's cached client.
 */
@RunWith(RobolectricTestRunner::class)
class KinesisManagerTest {
    /**
     * A new instance per test; takeRequest yields its requests in arrival order.
     */
    private val server = MockWebServer()
    /**
     * Holds the host each request was addressed to, captured before the interceptor rewrites the
     * URL.
     */
    private val hosts = mutableListOf<String>()
    /**
     * Reflective handle to a static field: set with a null receiver swaps the client for every
     * caller of ClientFactory until tearDown puts factoryClient back.
     */
    private val clientField = ClientFactory::class.java.getDeclaredField("client").apply { isAccessible = true }
    private lateinit var factoryClient: OkHttpClient
    private lateinit var client: OkHttpClient
    /**
     * Keeps no per-playback history and has no callback; it is handed to every manager as its
     * source of play time.
     */
    private val stats = PlaybackStatsListener(false, null)
    private lateinit var player: ExoPlayer

    @Before
    fun setUp() {
        // Once the enqueued responses run out, the fail-fast dispatcher answers each request with
        // a plain MockResponse, which defaults to status 200, so tests enqueue only the answers
        // that must differ, such as the 500.
        server.start()
        (server.dispatcher as QueueDispatcher).setFailFast(MockResponse())
        factoryClient = ClientFactory.obtainClient()
        // Records the original host, then sends the request to the server root; method, headers
        // and body are kept, so the signature made for the regional host can still be checked.
        client = factoryClient.newBuilder().addInterceptor { chain ->
            hosts += chain.request().url.host
            chain.proceed(chain.request().newBuilder().url(server.url("/")).build())
        }.build()
        clientField.set(null, client)
        // A real player without media renderers: it plays an hour of silence on its own clock.
        val renderers = RenderersFactory { _, _, _, _, _ -> arrayOf(MetadataRenderer({}, null)) }
        player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext(), renderers).build()
        player.addAnalyticsListener(stats)
        // The length is in microseconds: 3_600_000_000 is one hour, far beyond any play time a
        // test uses.
        player.setMediaSource(SilenceMediaSource(3_600_000_000L))
        player.prepare()
        // prepare only posts work to the playback thread, so loopers run in 10 ms steps until
        // READY; every test starts from a prepared, paused player.
        while (player.playbackState != Player.STATE_READY) runLoopers(10)
    }

    @After
    fun tearDown() {
        player.release()
        // Undoes the static swap, so code run afterwards gets the factory's own client.
        clientField.set(null, factoryClient)
        server.shutdown()
    }

    /**
     * Advances the main looper's clock by ms between idles of the playback looper, so messages
     * each thread posts to the other in response also run; runLoopers(0) only flushes pending
     * work.
     */
    private fun runLoopers(ms: Long) {
        shadowOf(player.playbackLooper).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(player.playbackLooper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Play time is looper time, not wall time: play(30) advances the clock 30 000 ms while
     * playing, then pauses and flushes.
     */
    private fun play(seconds: Long) {
        player.play()
        runLoopers(seconds * 1000)
        player.pause()
        runLoopers(0)
    }

    /**
     * 20_000 is the duration behind the heart beat cap, so 105% of it gives the 21 s asserted
     * below; stream and eu-west-1 come back as StreamName and in the host, and AKID and secret in
     * the signature.
     */
    private fun info(transactionId: String) = KinesisInfo("stream", "eu-west-1", "AKID", "secret", 20_000, transactionId)

    /**
     * Only the account id varies between managers; "player" comes back as the PutRecord
     * PartitionKey.
     */
    private fun manager(accountId: Long) = KinesisManager(
        KinesisVmapInfo(accountId, 7, "broadcast", info("tx-1"), 9), "broadcast", "php", "player",
        "Android", "Test App", "1.0", stats, "session"
    )

    /**
     * Calls are enqueued asynchronously, so this returns only once the dispatcher has no running
     * call.
     */
    private fun send(m: KinesisManager) {
        m.sendPendingMessages()
        while (client.dispatcher.runningCallsCount() > 0) Thread.sleep(5)
    }

    /**
     * The default argument is evaluated on each call, so each call takes the next request, waits
     * up to 5 s and fails on !! if none came; reading the body drains it.
     */
    private fun records(request: RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!): List<JsonObject> {
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        val data = String(Base64.getDecoder().decode(body.getValue("Data").jsonPrimitive.content))
        return Json.parseToJsonElement(data).jsonArray.map { it.jsonObject }
    }

    /**
     * Field c of each record is the message type, such as Play or FirstPlay.
     */
    private fun actions(records: List<JsonObject>) = records.map { it.getValue("c").jsonPrimitive.content }

    /** The message time stamps are whole seconds: waits for the next one. */
    private fun nextSecond() {
        val second = Calendar.getInstance().timeInMillis / 1000
        while (Calendar.getInstance().timeInMillis / 1000 == second) Thread.sleep(10)
    }

    /** A heart beat in a new second: its reported play time if it was sent, else null. */
    private fun beat(m: KinesisManager): Long? {
        nextSecond()
        // A request count that did not change means the heart beat sent nothing; otherwise d of
        // its last record is the reported play time.
        val before = server.requestCount
        m.sendHeartBeat()
        while (client.dispatcher.runningCallsCount() > 0) Thread.sleep(5)
        return if (server.requestCount == before) null else records().last().getValue("d").jsonPrimitive.long
    }

    @Test
    fun firstPlayIsQueuedOnceAfterAnActionAndOnlyTheFourNewestAreKept() {
        val m = manager(101)
        // Before any action is recorded, a first play leads to no request at all.
        m.recordFirstPlay(true)
        send(m)
        assertEquals(0, server.requestCount)
        m.recordAction(Action.Play)
        // With an action recorded, a first play passed false adds nothing: only Play is sent.
        m.recordFirstPlay(false)
        send(m)
        assertEquals(listOf("Play"), actions(records()))
        // Two first plays in a row go out as a single FirstPlay.
        m.recordFirstPlay(true)
        m.recordFirstPlay(true)
        send(m)
        assertEquals(listOf("FirstPlay"), actions(records()))
        // A new transaction id in a later second makes the next first play distinct.
        nextSecond()
        m.updateKinesisInfo(info("tx-2"))
        m.recordFirstPlay(true)
        send(m)
        // Field j of the record carries the transaction id.
        assertEquals("tx-2", records().single().getValue("j").jsonPrimitive.content)

        // Five managers share the store; managers[0] records its first play a second before the
        // others.
        val managers = (201L..205L).map { manager(it).apply { recordAction(Action.Play) } }
        managers[0].recordFirstPlay(true)
        nextSecond()
        managers.drop(1).forEach { it.recordFirstPlay(true) }
        // The repeat by managers[1] adds nothing, while the repeat by managers[0], in a later
        // second, yields a second FirstPlay.
        managers[1].recordFirstPlay(true)
        managers[0].recordFirstPlay(true)
        send(managers[1])
        assertEquals(listOf("Play", "FirstPlay"), actions(records()))
        send(managers[0])
        assertEquals(listOf("Play", "FirstPlay", "FirstPlay"), actions(records()))
    }

    @Test
    fun heartBeatsFollowAFirstPlayAndStopWhileIdle() {
        val m = manager(301)
        m.recordAction(Action.Play)
        play(30)
        // Thirty seconds of play before any first play: the heart beat sends nothing.
        assertNull(beat(m))
        m.recordFirstPlay(true)
        // 30 s played, capped at 105% of the 20 s duration.
        assertEquals(21L, beat(m))
        play(5)
        // After a beat, d counts only play since the previous beat: 5 s.
        assertEquals(5L, beat(m))
        // Without play, four beats report 0, and after that beats send nothing.
        assertEquals(listOf(0L, 0L, 0L, 0L, null, null), List(6) { beat(m) })
        play(3)
        // Playing again restarts the beats, which report the new 3 s.
        assertEquals(3L, beat(m))
    }

    @Test
    fun batchesOfThirtyAreSignedAndAFailedBatchGoesBackInFront() {
        server.enqueue(MockResponse().setResponseCode(500))
        val m = manager(401)
        // 45 messages in all: 44 Play and one FirstPlay, more than one batch.
        repeat(44) { m.recordAction(Action.Play) }
        m.recordFirstPlay(true)
        // This send makes only the one failing request, carrying the first 30 messages.
        send(m)
        val failed = server.takeRequest()
        // Cloned because records drains the body, and the signature check needs the raw text.
        val body = failed.body.clone().readUtf8()
        assertEquals(30, records(failed).size)
        val stamp = failed.getHeader("X-Amz-Date")!!
        // Recomputes the AWS Signature Version 4: the first eight characters of X-Amz-Date give
        // the date scope, the canonical request covers method, path /, an empty query, four signed
        // headers and the body hash, and the key is chained by HMAC from AWS4 plus the secret.
        val scope = stamp.take(8) + "/eu-west-1/kinesis/aws4_request"
        val canonical = "POST\n/\n\ncontent-type:application/x-amz-json-1.1\nhost:kinesis.eu-west-1.amazonaws.com\n" +
            "x-amz-date:$stamp\nx-amz-target:Kinesis_20131202.PutRecord\n\ncontent-type;host;x-amz-date;x-amz-target\n" +
            Crypto.hex(Crypto.sha256(body))
        var key = "AWS4secret".toByteArray()
        for (part in listOf(stamp.take(8), "eu-west-1", "kinesis", "aws4_request")) key = Crypto.hmac(key, part)
        val signature = Crypto.hex(Crypto.hmac(key, "AWS4-HMAC-SHA256\n$stamp\n$scope\n" + Crypto.hex(Crypto.sha256(canonical))))
        assertEquals(
            "AWS4-HMAC-SHA256 Credential=AKID/$scope, SignedHeaders=content-type;host;x-amz-date;x-amz-target, Signature=$signature",
            failed.getHeader("Authorization")
        )
        // Every PutRecord field must be a JSON primitive, or jsonPrimitive throws.
        val put = Json.parseToJsonElement(body).jsonObject.mapValues { it.value.jsonPrimitive.content }
        assertEquals(listOf("player", "stream"), listOf(put["PartitionKey"], put["StreamName"]))

        // The retry sends the 30 failed messages first, then the remaining 14 Play and the
        // FirstPlay.
        send(m)
        assertEquals(List(30) { "Play" }, actions(records()))
        assertEquals(List(14) { "Play" } + "FirstPlay", actions(records()))
        // Three requests: the failed one and the two of the retry.
        assertEquals(3, server.requestCount)
        assertEquals(setOf("kinesis.eu-west-1.amazonaws.com"), hosts.toSet())
    }

    @Test
    fun answersOnTheNetworkThreadNeitherLoseNorRepeatAMessage() {
        // 900 Play messages make many batches, chained by answers arriving on OkHttp threads.
        val m = manager(501)
        repeat(900) { m.recordAction(Action.Play) }
        // The player thread keeps sending while the answers chain the batches on.
        m.sendPendingMessages()
        while (client.dispatcher.runningCallsCount() > 0) m.sendPendingMessages()
        // requestCount is read once, then that many requests are decoded; a total of exactly 900
        // records means no message was dropped or sent twice.
        assertEquals(900, List(server.requestCount) { records().size }.sum())
    }

    @Test
    fun cryptoMatchesPublishedVectors() {
        // FIPS 180-2 SHA-256("abc"), RFC 4231 test case 2, RFC 4648 base64("foobar").
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Crypto.hex(Crypto.sha256("abc")))
        // hmac takes the key bytes first and the message second, the order the signing-key chain
        // above relies on.
        assertEquals(
            "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            Crypto.hex(Crypto.hmac("Jefe".toByteArray(), "what do ya want for nothing?"))
        )
        assertEquals("Zm9vYmFy", Crypto.base64("foobar"))
    }
}
