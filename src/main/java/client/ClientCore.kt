package client

import app.network.BaseUrlResolver
import app.network.ClientFactory
import app.network.CookieHolder
import okhttp3.OkHttpClient

/**
 * The API's base URL for a broadcast domain (or the default when the domain is null) and the
 * shared client, with the shared cookies.
 */
class ClientCore(domain: String?, defaultBaseUrl: String) {
    val baseUrl: String = BaseUrlResolver.resolveBaseUrl(domain, defaultBaseUrl)
    /**
     * newBuilder keeps the shared client's connection pool and dispatcher; this copy only adds the
     * shared cookie jar.
     */
    val client: OkHttpClient = ClientFactory.obtainClient().newBuilder()
        .cookieJar(CookieHolder.cookieJar)
        .build()
}
