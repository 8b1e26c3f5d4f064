package app.network

import okhttp3.JavaNetCookieJar
import java.net.CookieManager

/**
 * Shared across clients so every request sees the same stored cookies.
 */
object CookieHolder {
    /**
     * CookieManager, uses default Policy - accept from original server only.
     */
    val cookieJar = JavaNetCookieJar(
        CookieManager()
    )
}
