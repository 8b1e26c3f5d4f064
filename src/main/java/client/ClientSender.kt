package client

import app.api.ApiEndpoint
import app.api.ApiHeader
import kotlinx.serialization.json.JsonElement
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends API requests through the core: the query's fields go into the URL, and a JSON body, when
 * given, makes the request a POST.
 */
class ClientSender(val core: ClientCore) {
    fun send(endpoint: ApiEndpoint, callback: Callback, query: JsonElement? = null, jsonBody: String? = null) {
        val url = (core.baseUrl + endpoint.path()).toHttpUrl().newBuilder()
        // Each query field becomes a URL parameter, on a POST too; the builder encodes names and
        // values.
        query?.let { endpoint.toFormFields(it).forEach { (name, value) -> url.addQueryParameter(name, value) } }
        val request = Request.Builder().url(url.build())
        if (jsonBody != null) {
            val (name, type) = ApiHeader.ContentTypeHeader().header()
            // The one header value gives both the header and the body's media type. With no body
            // the request stays a GET.
            request.header(name, type!!).post(jsonBody.toRequestBody(type.toMediaType()))
        }
        // enqueue returns at once, and callback is called later on an OkHttp thread.
        core.client.newCall(request.build()).enqueue(callback)
    }
}
