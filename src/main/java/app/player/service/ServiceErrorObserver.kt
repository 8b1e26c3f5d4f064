package app.player.service

import androidx.lifecycle.Observer
import app.network.ErrorEvent
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.service.InternalPlayerService

class ServiceErrorObserver<T> (val service: InternalPlayerService): Observer<T> {
    override fun onChanged(errorEvent: T) {
        (errorEvent as ErrorEvent?)?.let {
            service.contentController?.vmapListener?.onVmap(null, APIError(
                code = it.code,
                message = it.message
            ))
        }
    }
}
