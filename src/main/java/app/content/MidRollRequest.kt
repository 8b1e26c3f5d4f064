/*
 * Requests a mid-roll ad by passing the ad host, player controls, HTTP client and every state hook
 * unchanged to AdRequestTask, and overrides only onRequest. That step reads the shared
 * VmapRepository: a stored VMAP goes to the controller's handleVmap, and when none is stored the
 * repository's fallback runs instead.
 */
package app.content

import app.ads.AdPlaybackHost
import app.player.state.AdRequestTask
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import okhttp3.OkHttpClient

class MidRollRequest(private val controller: VmapListener,
                     adHost: AdPlaybackHost,
                     controls: PlayerControlsImpl,
                     client: OkHttpClient,
                     setAdPlayback: ((PlaybackState) -> Unit),
                     getAdMediaType: (() -> MediaType),
                     getContentDuration: (() -> Float),
                     getContentTime: (() -> Float),
                     getErrorMessage: (() -> String?)) : AdRequestTask(adHost,
                         controls,
                         client,
                         setAdPlayback,
                         getAdMediaType,
                         getContentDuration,
                         getContentTime,
                         getErrorMessage) {
    override fun onRequest() {
        // Use the current VMAP if there is one, else fall back
        val vmapXml = VmapRepository.vmap.value
        // The value is read once into a local so the null test and handleVmap see the same VMAP,
        // and Kotlin can smart-cast it to non-null.
        return if (vmapXml == null) VmapRepository.fallback()
        else controller.handleVmap(vmapXml)
    }
}
