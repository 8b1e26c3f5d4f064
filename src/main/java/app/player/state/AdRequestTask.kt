package app.player.state

import app.ads.AdPlaybackHost
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import okhttp3.OkHttpClient

/**
 * The base of ad requests made while the content plays (mid-rolls).
 */
abstract class AdRequestTask(
    adHost: AdPlaybackHost,
    controls: PlayerControlsImpl,
    client: OkHttpClient,
    setAdPlayback: (PlaybackState) -> Unit,
    getAdMediaType: () -> MediaType,
    getContentDuration: () -> Float,
    getContentTime: () -> Float,
    getErrorMessage: () -> String?
) : AdRequestBase(adHost, controls, client, setAdPlayback, getAdMediaType, getContentDuration, getContentTime, getErrorMessage)
