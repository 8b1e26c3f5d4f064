package com.brivaza.bfsdk.player.controls

import app.player.PlayerSession

/**
 * The transport controls the UI acts on, bound to one player session. Forward and rewind obey the
 * broadcast's seeking setting, as the media session's do.
 */
class PlayerControlsImpl(val session: PlayerSession) {
    val player get() = session.player

    /**
     * While playing it pauses through the session; otherwise it plays on the player directly.
     */
    fun playPause() = if (player.isPlaying) session.pause() else player.play()

    /**
     * With seeking disabled, forward and rewind do nothing, not even onSeekPerformed.
     */
    fun forward() {
        if (player.configuration.broadcastSettings.seekingEnabled) {
            player.seekForward()
            player.onSeekPerformed()
        }
    }

    fun rewind() {
        if (player.configuration.broadcastSettings.seekingEnabled) {
            player.seekBack()
            player.onSeekPerformed()
        }
    }

    /** Restarts the current item at position zero. */
    fun seekPrevious() = session.seekTo(0)

    fun seekTo(position: Long) = session.seekTo(position)

    /**
     * Reports a seek made with seekTo; forward and rewind report their own seeks.
     */
    fun finalizeSeek() = player.onSeekPerformed()
}
