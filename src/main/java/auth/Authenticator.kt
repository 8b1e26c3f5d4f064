package auth

/**
 * The caller's authentication against the broadcast's site.
 */
interface Authenticator {
    /** Authenticates the viewer's token for this install; may throw [AuthException]. */
    suspend fun authenticate(jwt: String, guid: String): AuthResult

    /** The viewer limits of the authenticated viewer; null when there are none. */
    fun limits(): LimitsPayload?
}
