package app.content

import android.view.ViewGroup
import app.ads.AdPlaybackHost
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.PlayerState

/**
 * The content controller: hands the ads of the VMAP's breaks to the ad host, the mid-roll break
 * while a mid-roll request is pending and the pre-roll break otherwise, and keeps the mid-roll
 * error count.
 */
class VmapListener(private val adHost: AdPlaybackHost) {
    var playerState: PlayerState? = null
    var midRollRequest: MidRollRequest? = null
    /** When the last mid-roll failed, in ms since the epoch. */
    var midRollErrorTime: Long? = null
    var midRollErrorCount = 0
    var adContainer: ViewGroup? = null

    fun handleVmap(vmap: VMAP) {
        // With no pending mid-roll request the pre-roll break is chosen, otherwise the mid-roll
        // break; only the first break of that roll type is played.
        val rollType = if (midRollRequest == null) PRE_ROLL else MID_ROLL
        // A VMAP without a break of the chosen roll type plays nothing, and the request and error
        // count stay as they were.
        val adBreak = vmap.adBreaks.firstOrNull { it.rollType == rollType } ?: return
        adHost.playAd(adBreak.pickAdUrl(), MidRollEndedListener(this), MidRollErrorListener(this))
    }

    /** A VMAP from the repository is handled; an error fails the pending mid-roll. */
    fun onVmap(vmap: VMAP?, error: APIError?) {
        if (vmap != null) return handleVmap(vmap)
        BFLog.e("ContentController", "VMAP failed: ${error?.code} ${error?.message}")
        // With no pending mid-roll request, a failed VMAP is only logged.
        if (midRollRequest != null) MidRollErrorListener(this).execute()
    }

    companion object {
        /** AdBreakParser's rollType of a pre-roll break; any other break is a mid-roll. */
        const val PRE_ROLL = 1
        const val MID_ROLL = 2
    }
}
