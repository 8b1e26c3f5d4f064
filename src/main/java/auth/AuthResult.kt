package auth

/**
 * The outcome of [Authenticator.authenticate].
 */
sealed class AuthResult {
    /** The broadcast needs no authentication. */
    object NotRequired : AuthResult()

    /** The viewer was authenticated; [payload] carries the limits granted. */
    data class Authenticated(val payload: AuthPayload) : AuthResult()
}

/**
 * What authentication grants: the viewer limits, if any.
 */
data class AuthPayload(val limits: LimitsPayload?)
