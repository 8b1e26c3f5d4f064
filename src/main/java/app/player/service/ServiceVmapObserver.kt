package app.player.service

import androidx.lifecycle.Observer
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.service.InternalPlayerService

class ServiceVmapObserver<T>(val service: InternalPlayerService) : Observer<T> {
    override fun onChanged(vmap: T) {
        // The cast throws if a non-VMAP value is observed.
        vmap as VMAP
        service.contentController?.vmapListener?.onVmap(vmap, null)
        // Kinesis info is pushed only when both the info and a player controller exist.
        vmap.kinesisInfo?.let { kinesisInfo ->
            service.playerController?.let { controller ->
                controller.kinesisTracker.updateKinesisInfo(kinesisInfo)
                controller.kinesisUploader?.updateKinesisInfo(kinesisInfo)
            }
        }
    }
}
