/*
 * Wraps the service's call to abandon audio focus as a no-argument function, so it can be passed
 * wherever a callback is expected.
 */
package app.player.service

import com.brivaza.bfsdk.service.InternalPlayerService

class AudioFocusReleaser(private val service: InternalPlayerService): () -> Any? {
    override fun invoke(): Any? {
        // Returns the result of abandoning focus.
        return service.audioFocusManagerImpl.focusDelegate.abandonFocus()
    }
}
