/*
 * Ignores the status it is given and posts the failed-to-load alert when a UI view model is
 * attached.
 */
package app.player.state

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.general.BFBroadcastEnums

class FailedLoadAlert(
    val owner: VideoPlayerViewModel,
) : (BFBroadcastEnums.Status) -> Unit {
    override fun invoke(status: BFBroadcastEnums.Status) {
        owner.playerUIViewModel?.postAlert(BFAlertCode.failedToLoadStateFile)
    }
}
