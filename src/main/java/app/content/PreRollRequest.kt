/*
 * Requests a pre-roll ad with the same onRequest logic as MidRollRequest, but builds on
 * AdRequestBase rather than AdRequestTask. The constructor keeps only the controller and passes
 * the ad host, controls, HTTP client and the setter and getter hooks unchanged to the base class.
 */
package app.content

import app.ads.AdPlaybackHost
import app.player.state.AdRequestBase
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import okhttp3.OkHttpClient

class PreRollRequest(private val controller: VmapListener,
                     adHost: AdPlaybackHost,
                     controls: PlayerControlsImpl,
                     client: OkHttpClient,
                     setAdPlayback: ((PlaybackState) -> Unit),
                     getAdMediaType: (() -> MediaType),
                     getContentDuration: (() -> Float),
                     getContentTime: (() -> Float),
                     getErrorMessage: (() -> String?)) : AdRequestBase(adHost,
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
        // Reading vmap.value once keeps the null test and the handleVmap call on one VMAP even if
        // the repository's value changes in between, and lets Kotlin smart-cast it to non-null.
        return if (vmapXml == null) VmapRepository.fallback()
        else controller.handleVmap(vmapXml)
    }
}
