/*
 * Names the HTTP headers the API uses, with a fixed value only where one is known.
 */
package app.api

sealed class ApiHeader {
    class AcceptHeader : ApiHeader()
    class AuthorizationHeader : ApiHeader()
    class ContentTypeHeader : ApiHeader() {
        val contentType = "application/json"
    }

    /**
     * Accept and Authorization have a null value, so the caller supplies it. Only Content-Type
     * carries "application/json".
     */
    fun header(): Pair<String, String?>  =
    when (this) {
        is AcceptHeader -> "Accept" to null
        is ContentTypeHeader -> "Content-Type" to contentType
        is AuthorizationHeader -> "Authorization" to null
    }
}
