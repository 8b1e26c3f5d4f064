package client

import com.brivaza.bfsdk.access.geo.DraveRoResponse
import com.brivaza.bfsdk.models.general.BFSerializable
import dravero.DraveRoException
import java.io.IOException
import java.io.InterruptedIOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes [continuation] with the geo check's answer. A timeout (OkHttp throws an
 * InterruptedIOException) fails with [DraveRoException.RequestTimedOut]; any other failure, an
 * error code or an unreadable body with [DraveRoException.ServiceUnavailable].
 */
class GeoResponseCallback(private val continuation: Continuation<DraveRoResponse>) : Callback {
    /**
     * OkHttp calls exactly one of onFailure and onResponse per call, so the continuation is
     * resumed once.
     */
    override fun onFailure(call: Call, e: IOException) {
        // A timeout arrives as an InterruptedIOException, and SocketTimeoutException is one of
        // those, which tells it apart from other I/O failures.
        continuation.resumeWithException(
            if (e is InterruptedIOException) DraveRoException.RequestTimedOut
            else DraveRoException.ServiceUnavailable
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including a failed check or a failed decode.
        val result = response.use {
            runCatching {
                // A non-2xx code throws here and ends as ServiceUnavailable, the same as a body
                // that does not decode.
                check(it.isSuccessful)
                BFSerializable.serializer.decodeFromString(DraveRoResponse.serializer(), it.body!!.string())
            }
        }
        result.onSuccess { continuation.resume(it) }
            .onFailure { continuation.resumeWithException(DraveRoException.ServiceUnavailable) }
    }
}
