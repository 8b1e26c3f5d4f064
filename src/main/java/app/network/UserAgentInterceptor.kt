/*
 * Rewrites the User-Agent header of each outgoing OkHttp request from three product tokens, for
 * the SDK, the host app and the Android device, then passes the request on down the chain.
 */
package app.network

import android.os.Build

import com.brivaza.bfsdk.BuildConfig

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    private val appName: String,
    private val appVersion: String,
    private val isMobile: Boolean? = null
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null isMobile maps to "undefined", true to "Mobile" and false to "TV".
        val deviceType = when (isMobile) {
            null -> "undefined"
            true -> "Mobile"
            else -> "TV"
        }
        val request = chain.request()
        // The app name is lowercased and its spaces become hyphens, so "My App" becomes "my-app";
        // the tokens are joined with single spaces.
        val ua = listOf(
            ProductToken("bfandroidsdk", BuildConfig.VERSION_NAME, listOf("BFSDK")),
            ProductToken(appName.lowercase(Locale.ROOT).replace(" ", "-"), appVersion.lowercase(Locale.ROOT),
                listOf("App", deviceType)
            ),
            ProductToken("Android", Build.VERSION.RELEASE,
                listOf("${Build.MANUFACTURER} ${Build.MODEL} API ${Build.VERSION.SDK_INT}"))
        )

        val modifiedRequest = request.newBuilder()
            .header("User-Agent", ua.joinToString(" "))
            .build()

        return chain.proceed(modifiedRequest)
    }
}
