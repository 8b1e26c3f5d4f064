/*
 * Turns media-session transport commands, such as those from notifications, headsets or other
 * controllers, into calls on the player session and on the service's audio focus. Each override
 * calls super first and then acts.
 */
package app.player.service

import android.support.v4.media.session.MediaSessionCompat
import app.player.PlayerSession
import com.brivaza.bfsdk.service.InternalPlayerService

class MediaSessionCallback(private val service: InternalPlayerService, private val playerController: PlayerSession): MediaSessionCompat.Callback() {
    override fun onPlay() {
        super.onPlay()
        // Audio focus is requested before playback starts. playWhenReady is also set, so playback
        // goes on once the player is ready.
        service.audioFocusManagerImpl.focusDelegate.requestFocus()
        playerController.player.playWhenReady = true
        playerController.player.play()
    }

    override fun onPause() {
        super.onPause()
        playerController.pause()
    }

    override fun onFastForward() {
        super.onFastForward()

        // Fast-forward is ignored unless the broadcast settings enable seeking. After a seek,
        // onSeekPerformed is notified.
        if (playerController.player.configuration.broadcastSettings.seekingEnabled) {
            playerController.player.seekForward()
            playerController.player.onSeekPerformed()
        }
    }

    override fun onRewind() {
        super.onRewind()

        // Rewind follows the same seeking-enabled rule and notification as fast-forward.
        if (playerController.player.configuration.broadcastSettings.seekingEnabled) {
            playerController.player.seekBack()
            playerController.player.onSeekPerformed()
        }
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        playerController.skipToNext()
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        // Skip to previous restarts the current item at position 0 instead of moving to an earlier
        // item.
        playerController.seekTo(0)
    }

    override fun onSeekTo(pos: Long) {
        super.onSeekTo(pos)
        // The media session gives pos in milliseconds, and it is passed on unchanged.
        playerController.seekTo(pos)
    }
}
