package app.access

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager.FEATURE_LOCATION
import androidx.test.core.app.ApplicationProvider
import app.api.ViewerConcurrencyPolicy
import auth.AccessResult
import auth.AuthException
import auth.AuthPayload
import auth.AuthResult
import auth.Authenticator
import auth.LimitsPayload
import client.ClientCore
import client.ClientGeo
import client.ClientSender
import com.brivaza.bfsdk.BFAlertCode.*
import com.brivaza.bfsdk.BFAlertCodes
import com.brivaza.bfsdk.access.BroadcastAccessError
import com.brivaza.bfsdk.access.BroadcastAccessError.*
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.vmap.VMAP
import concurrency.ConcurrencyCheck
import dravero.DraveRoService
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import login.LoginChecker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sessions.ConcurrencyCheckResult

@RunWith(RobolectricTestRunner::class)
class AccessCheckTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * Broadcast 7 with region blocking, so the geo check runs and posts to the geo path for id 7;
     * open is the same broadcast without it, which never asks the server.
     */
    private val blocking = BFBroadcast(7, "example.com", BFBroadcast.BFRequireLogin.Yes, regionBlocking = true)
    private val open = blocking.copy(regionBlocking = false)
    private val here = Locator.Info(46.2, 6.1)
    private val limits = LimitsPayload(2, ViewerConcurrencyPolicy.ViewerIsKicked)
    /**
     * Its geo extension sets AllowUntrustedGeoLocation, and the checks below do reach
     * locateUntrusted.
     */
    private val vmap = VMAP("<VMAP><Extensions><Extension type=\"GeoExtension\">" +
            "<AllowUntrustedGeoLocation>true</AllowUntrustedGeoLocation></Extension></Extensions></VMAP>")

    private var needsLogin = false
    private var user: LoginChecker.User? = LoginChecker.User("jwt")
    private var reviewer = false
    private var auth: () -> AuthResult = { AuthResult.Authenticated(AuthPayload(limits)) }
    private var viewers: () -> ConcurrencyCheckResult = { ConcurrencyCheckResult.OK }
    private var cancelWhileLocating = false
    /**
     * Counts locateUntrusted calls; geoCheckFailures expects 4 after six checks.
     */
    private var located = 0

    private val login = object : LoginChecker {
        override fun requiresLogin(broadcast: BFBroadcast, context: Context) = needsLogin
        override fun currentUser() = user
        override fun isAppReviewer() = reviewer
    }
    private val authenticator = object : Authenticator {
        override suspend fun authenticate(jwt: String, guid: String) = auth()
        override fun limits() = limits
    }
    private val concurrency = object : ConcurrencyCheck {
        override suspend fun check(limits: LimitsPayload) = viewers()
    }
    private val locator = object : Locator() {
        override fun preparePaidLocation() {}
        // Paid location never yields a fix here.
        override suspend fun locatePaid(context: Context, apiKey: String, allowIpLookup: Boolean, flag: Boolean) = null
        // Counts each call; when cancelWhileLocating is set, it cancels the job running the check
        // yet still returns a location, so the check has to end even though its coroutine is
        // cancelled.
        override suspend fun locateUntrusted(context: Context) = here.also {
            located++
            if (cancelWhileLocating) coroutineContext.cancel()
        }
        override fun geocode(clientSender: ClientSender, context: Context, info: Info, apiKey: String, callback: Locator.Callback) {}
    }

    @Before
    fun setUp() {
        server.start()
        // Each test starts with location permissions and the location feature on; geoCheckFailures
        // turns them off for its last two checks.
        shadowOf(context).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(context.packageManager).setSystemFeature(FEATURE_LOCATION, true)
    }

    @After
    fun tearDown() = server.shutdown()

    /** The real DraveRoService, asking the MockWebServer. */
    private fun geoCheck(broadcast: BFBroadcast): DraveRoService {
        // Points the client at the mock server, so the geo request gets the queued answers.
        val sender = ClientSender(ClientCore(null, server.url("/").toString()))
        return DraveRoService(context, sender.core, ClientGeo(sender), sender, locator, broadcast)
    }

    /** Runs the access check with [geoCheck]. */
    private fun load(broadcast: BFBroadcast = blocking): Any? {
        val geo = geoCheck(broadcast)
        var outcome: Any? = null
        val callback = object : Callback<AccessResult, BroadcastAccessError> {
            override fun onSuccess(result: AccessResult) { outcome = result }
            override fun onFailure(error: BroadcastAccessError) { outcome = error }
        }
        val viewModel = AccessViewModel(broadcast, login, authenticator, geo, concurrency, vmap)
        // runBlocking returns only after load finishes, so outcome holds what the callback got, or
        // null if it was never called.
        runBlocking { AccessCheckCoroutine(viewModel, context, callback).load() }
        return outcome
    }

    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun allowedRegionGivesBroadcastLimitsAndTheLocationSent() {
        answer("""{"status":0}""")
        assertEquals(AccessResult(blocking, limits, here), load())
        val request = server.takeRequest()
        assertEquals("POST /api/broadcast/geo/7", "${request.method} ${request.path}")
        assertEquals(here, Json.decodeFromString(Locator.Info.serializer(), request.body.readUtf8()))
    }

    @Test
    fun domainLoginAuthAndViewerFailures() {
        // Each step uses the open broadcast, so no geo request is made and nothing is queued; each
        // field is reset before the next failure is provoked.
        assertEquals(PresentAlertWithCustomMessage(misc, "Broadcast has invalid domain"), load(open.copy(domain = "")))
        needsLogin = true
        assertEquals(PresentLogin("example.com"), load(open))
        needsLogin = false
        user = null
        assertEquals(PresentAlert(userCurrentlyNotLoggedIn), load(open))
        user = LoginChecker.User("jwt")
        auth = { throw AuthException.AccessPassPurchaser("season") }
        assertEquals(PresentAccessPassPurchaser(open, "season"), load(open))
        auth = { AuthResult.NotRequired }
        viewers = { ConcurrencyCheckResult.WindowTooManyUsers }
        // A window limit is reported with the tooManyUsersOnAccount alert.
        assertEquals(PresentAlert(tooManyUsersOnAccount), load(open))
        // A failure that is no access error reaches the callback too.
        viewers = { throw IllegalStateException("offline") }
        assertEquals(PresentAlert(misc), load(open))
    }

    @Test
    fun geoCheckFailures() {
        answer("""{"status":1,"message":"Not here"}""")
        // Status 1 blocks; the server's message is shown when present, otherwise the default text
        // for the code.
        assertEquals(PresentAlertWithCustomMessage(geoBlockIsInGeoBlockedRegion, "Not here"), load())
        answer("""{"status":1}""")
        val regionText = BFAlertCodes.formatErrorMessage(geoBlockIsInGeoBlockedRegion)
        assertEquals(PresentAlertWithCustomMessage(geoBlockIsInGeoBlockedRegion, regionText), load())
        // A 503 and a request that never gets a response end in different alerts.
        server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(PresentAlert(geoBlockNoVmapIP), load())
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        assertEquals(PresentAlert(geoBlockFailedToGetVMap), load())

        // Without a usable source the server is still asked, with no location, for its message.
        shadowOf(context).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        answer("""{"status":0}""")
        // Even with status 0, the check fails on the missing permission.
        assertEquals(PresentAlert(geoBlockDeviceDoeNotHaveRequiredPermissions), load())
        shadowOf(context.packageManager).setSystemFeature(FEATURE_LOCATION, false)
        answer("""{"status":0,"message":"Needs location"}""")
        // With the feature off as well, the server's message replaces the default text.
        assertEquals(PresentAlertWithCustomMessage(geoBlockDeviceDoesNotHaveRequiredFeatures, "Needs location"), load())
        // The first four checks located; the two without permission did not.
        assertEquals(4, located)
    }

    @Test
    fun checkCancelledWhileLocatingStillEnds() {
        cancelWhileLocating = true
        answer("""{"status":0}""")
        val geo = geoCheck(blocking)
        // It runs on its own scope, outside runBlocking, so cancelling the check's job cannot
        // cancel the test.
        val check = CoroutineScope(Dispatchers.IO).launch { geo.checkAccess(vmap) }
        // withTimeoutOrNull gives null only if join has not returned within five seconds, so a
        // non-null result means the cancelled check ended.
        assertNotNull(runBlocking { withTimeoutOrNull(5_000) { check.join() } })
    }

    @Test
    fun appReviewerAndOpenBroadcastSkipTheGeoCheck() {
        reviewer = true
        // The reviewer gets the blocking broadcast with no location, and the open broadcast gets
        // none either.
        assertEquals(AccessResult(blocking, limits, null), load())
        reviewer = false
        assertEquals(AccessResult(open, limits, null), load(open))
        // Neither check asked the server or the locator.
        assertEquals(0, server.requestCount)
        assertEquals(0, located)
    }
}
