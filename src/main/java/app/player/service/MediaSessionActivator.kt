/*
 * Function object that turns the service's media session on or off. It does nothing when there is
 * no session.
 */
package app.player.service

import com.brivaza.bfsdk.service.InternalPlayerService

class MediaSessionActivator(private val service: InternalPlayerService): (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        service.mediaSession?.isActive = active
    }
}
