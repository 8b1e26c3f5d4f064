package com.brivaza.bfsdk.clientapi.response

/**
 * An error answered by the API: its HTTP code and message.
 */
data class APIError(val code: Int, val message: String)
