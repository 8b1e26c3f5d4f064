/*
 * Forwards error events to the content controller's VMAP listener as a failed result. The listener
 * gets a null VMAP and an APIError built from the event's code and message.
 */
package app.player.service

import androidx.lifecycle.Observer
import app.network.ErrorEvent
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.service.InternalPlayerService

class ServiceErrorObserver (val service: InternalPlayerService): Observer<ErrorEvent?> {
    override fun onChanged(errorEvent: ErrorEvent?) {
        // Null events are ignored. Nothing happens if there is no content controller or no
        // listener.
        errorEvent?.let {
            service.contentController?.vmapListener?.onVmap(null, APIError(
                code = it.code,
                message = it.message
            ))
        }
    }
}
