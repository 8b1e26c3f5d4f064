/*
 * Mirrors player state changes into the service's media playback state. It reports either playing,
 * with the current position, or paused.
 */
package app.player.service

import android.support.v4.media.session.PlaybackStateCompat
import com.brivaza.bfsdk.player.PlayerState
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.brivaza.bfsdk.service.InternalPlayerService

class StateChangeHandler(private val service: InternalPlayerService): StateChangeListener() {
    override fun onStateChange(previousState: PlayerState, currentState: PlayerState) {
        if (currentState.isCurrentlyPlaying) {
            // The position is divided by 1000 and truncated, so 65,400 becomes 65. It falls back
            // to 0 if there is no controller or no player.
            val seekSec = (service.playerController?.player?.currentPosition?.div(1000)?.toInt() ?: 0)
            service.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, seekSec)
        } else {
            // Every state that is not currently playing is reported as paused, with position 0
            // instead of the real position.
            service.updatePlaybackState(
                PlaybackStateCompat.STATE_PAUSED,
                0
            )
        }
    }
}
