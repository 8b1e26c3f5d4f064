package app.network

/**
 * A failed request: its HTTP code and message.
 */
data class ErrorEvent(val code: Int, val message: String)
