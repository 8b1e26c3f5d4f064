/*
 * Function object that saves a seek position for one broadcast through BFCache. It keys the entry
 * by broadcast id and site domain and uses the service as the context.
 */
package app.player.service

import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.service.InternalPlayerService

class BroadcastSeekSaver(private val service: InternalPlayerService, private val broadcast: BFBroadcast): (Long) -> Unit {
    /**
     * Throws NullPointerException when the broadcast's domain is null.
     */
    override fun invoke(seekPosition: Long) = BFCache.saveBroadcastSeekPosition(
        context = service,
        seekPosition = seekPosition,
        broadcastId = broadcast.id,
        siteDomain = broadcast.domain!!
    )
}
