/*
 * Checks the HTTP setup: the User-Agent the interceptor writes, how a domain becomes a base URL,
 * and that the shared client keeps cookies between calls.
 */
package app.network

import android.os.Build
import client.ClientCore
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun userAgentNamesLibraryAppAndDevice() {
        server.enqueue(MockResponse())
        val client = OkHttpClient.Builder().addInterceptor(UserAgentInterceptor("My App", "1.0B", false)).build()
        // The request already carries a User-Agent, but the server sees only the interceptor's
        // value.
        client.newCall(Request.Builder().url(server.url("/")).header("User-Agent", "old").build()).execute().close()
        val device = "${Build.MANUFACTURER} ${Build.MODEL} API ${Build.VERSION.SDK_INT}"
        // The app name is lower-cased and its space becomes a hyphen, and the version is
        // lower-cased, so My App 1.0B becomes my-app/1.0b.
        assertEquals(
            "bfandroidsdk/2.1.2 (BFSDK) my-app/1.0b (App, TV) Android/${Build.VERSION.RELEASE} ($device)",
            server.takeRequest().getHeader("User-Agent")
        )
        // With no comments, a token prints as name/version alone.
        assertEquals("x/1", ProductToken("x", "1", emptyList()).toString())
    }

    @Test
    fun baseUrlForNullLocalAndOtherDomains() {
        assertEquals("https://default/", BaseUrlResolver.resolveBaseUrl(null, "https://default/"))
        // An IP address with a port gets http and a plain domain gets https, each with a trailing
        // slash; null falls back to the default.
        assertEquals("http://127.0.0.1:8080/", BaseUrlResolver.resolveBaseUrl("127.0.0.1:8080", "https://default/"))
        assertEquals("https://example.org/", BaseUrlResolver.resolveBaseUrl("example.org", "https://default/"))
    }

    @Test
    fun sharedCookiesGoWithTheNextRequest() {
        server.enqueue(MockResponse().addHeader("Set-Cookie", "session=abc; Path=/"))
        server.enqueue(MockResponse())
        val client = ClientCore(null, server.url("/").toString()).client
        client.newCall(Request.Builder().url(server.url("/login")).build()).execute().close()
        client.newCall(Request.Builder().url(server.url("/next")).build()).execute().close()
        // Requests are taken in the order they were sent: the first had no cookie yet, and the
        // second sends the cookie the first answer set.
        assertNull(server.takeRequest().getHeader("Cookie"))
        assertEquals("session=abc", server.takeRequest().getHeader("Cookie"))
    }
}
