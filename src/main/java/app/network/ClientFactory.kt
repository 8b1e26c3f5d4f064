/*
 * Lazily builds one shared OkHttpClient with 5-second read and connect timeouts and a User-Agent
 * interceptor, then returns that same client on every later call.
 */
package app.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

object ClientFactory {
    private var client: OkHttpClient? = null

    fun obtainClient(appName: String = "undefined", appVersionName: String = "undefined"): OkHttpClient {
        // Only the first call's appName and appVersionName take effect, because later calls reuse
        // the existing client.
        if (client == null)
            client = OkHttpClient.Builder()
            .readTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor(appName, appVersionName))
            .build()
        return client!!
    }
}
