package auth

/**
 * Failures of [Authenticator.authenticate] that the access check turns into a presentation.
 */
sealed class AuthException : Throwable() {
    /** The viewer needs to buy [accessPass] before watching. */
    data class AccessPassPurchaser(val accessPass: String) : AuthException()
}
