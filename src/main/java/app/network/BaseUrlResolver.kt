package app.network

import okhttp3.HttpUrl

/**
 * Abstracts the logic for resolving the base URL to use.
 */
object BaseUrlResolver {

    /**
     * @return the base URL to use.
     * @param providedDomain The domain to use, or null to use the default.
     * @param defaultBaseUrl The default base URL to use.
     */
    fun resolveBaseUrl(providedDomain: String?, defaultBaseUrl: String): String = when {
        // The local address is matched exactly and kept on plain HTTP with its port; any other
        // domain is forced to HTTPS.
        providedDomain == "127.0.0.1:8080" -> "http://127.0.0.1:8080/"
        providedDomain == null -> defaultBaseUrl
        else -> HttpUrl.Builder()
            .scheme("https")
            .host(providedDomain)
            .build().toString()
    }
}
