package app.network

/**
 * OkHttp's cookie jar over a java.net.CookieHandler.
 */
typealias CookieJarAdapter = okhttp3.JavaNetCookieJar
