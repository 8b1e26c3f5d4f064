/*
 * Reacts to casting starting or stopping. It records the flag on the service, rebinds the UI view
 * model, sets poster visibility, calls the matching start or stop hook, and then publishes a new
 * set of player controls.
 */
package app.player.service

import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.service.InternalPlayerService

class CastingChangeHandler(private val service: InternalPlayerService): (Boolean) -> Unit {
    override fun invoke(isCasting: Boolean) {
        service.isCasting = isCasting
        service.playerUIViewModel?.run { service.bindViewModel(this) }
        // The poster is shown while casting and hidden otherwise.
        service.playerUIViewModel?.postValue(PlayerViewModelValueID.IsPosterVisible.ordinal, isCasting)

        if (!isCasting) {
            service.onCastingStopped()
        } else {
            service.onCastingStarted()
        }

        // Throws if the service has no player controller. A fresh PlayerControlsImpl is posted on
        // every change, whichever way it goes.
        val controller = service.playerController!!
        service.playerControlsLiveData.postValue(PlayerControlsImpl(controller))
    }
}
