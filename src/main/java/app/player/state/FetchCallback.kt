/*
 * Handles the result of an HTTP fetch for an ad request and turns it into state machine events on
 * the main thread. Both callbacks clear the request's isFetching flag first, then post their work
 * to the main looper. A 200 response parses the body as a broadcast status, stores it and fires
 * StatusChanged before calling the success callback. A 403 or 404 calls the not-found callback and
 * fires FetchNotFound, while other codes and I/O failures fire FetchError.
 */
package app.player.state

import android.os.Handler
import android.os.Looper

import com.brivaza.bfsdk.models.general.BFBroadcastEnums

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FetchCallback(
    private val adRequest: AdRequestBase,
    private val onFetchSuccess: (BFBroadcastEnums.Status) -> Unit,
    private val onFetchNotFoundOrForbidden: () -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        adRequest.isFetching = false
        Handler(Looper.getMainLooper()).post { notifyFailure(adRequest)}
    }

    override fun onResponse(call: Call, response: Response) {
        adRequest.isFetching = false
        response.use {
            // The body is read here, inside use, because use closes the response when the block
            // ends; a missing body becomes an empty string for fromString.
            val body = it.body?.string() ?: ""
            val onSuccess = onFetchSuccess
            val onNotFound = onFetchNotFoundOrForbidden
            Handler(Looper.getMainLooper()).post { handleResponse(it, body, adRequest, onSuccess, onNotFound)}
        }
    }

    private fun notifyFailure(adRequest: AdRequestBase) {
        adRequest.machine.transition(PlayerEvent.FetchResult.FetchError)
    }

    private fun handleResponse(
        response: Response,
        body: String,
        adRequest: AdRequestBase,
        onFetchSuccess: (BFBroadcastEnums.Status) -> Unit,
        onFetchNotFoundOrForbidden: () -> Unit
    ) {
        when {
            response.code == 200 -> {
                val status = BFBroadcastEnums.Status.fromString(body)
                adRequest.setStatus(status)
                // The event carries currentStatus as stored by setStatus, and the !! throws if
                // that leaves it null.
                adRequest.machine.transition(PlayerEvent.Broadcast.StatusChanged(adRequest.currentStatus!!))
                onFetchSuccess(status)
            }

            // 403 and 404 are handled alike; the callback runs before the FetchNotFound
            // transition, which in BroadcastStreaming moves to Idle.
            response.code == 404 || response.code == 403 -> {
                onFetchNotFoundOrForbidden()
                adRequest.machine.transition(PlayerEvent.FetchResult.FetchNotFound)
            }

            else -> {
                adRequest.machine.transition(PlayerEvent.FetchResult.FetchError)
            }
        }
    }
}
