/*
 * Passes each new VMAP to the content controller's listener as a success. It then pushes any
 * Kinesis info the VMAP carries to the player controller's tracker and uploader.
 */
package app.player.service

import androidx.lifecycle.Observer
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.service.InternalPlayerService

class ServiceVmapObserver(val service: InternalPlayerService) : Observer<VMAP> {
    override fun onChanged(vmap: VMAP) {
        service.contentController?.vmapListener?.onVmap(vmap, null)
        // Kinesis info is updated only when the VMAP has it and a player controller exists. The
        // uploader may be absent, but the tracker is always updated in that case.
        vmap.kinesisInfo?.let { kinesisInfo ->
            service.playerController?.let { controller ->
                controller.kinesisTracker.updateKinesisInfo(kinesisInfo)
                controller.kinesisUploader?.updateKinesisInfo(kinesisInfo)
            }
        }
    }
}
