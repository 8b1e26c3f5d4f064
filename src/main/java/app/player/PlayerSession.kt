package app.player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import kinesis.KinesisManager

/**
 * One playback session: its player and the transport calls the media session and the UI make on it.
 */
class PlayerSession(context: Context) {
    /**
     * These increments set how far ExoPlayer's seekBack and seekForward move: 10 s back and 30 s
     * forward.
     */
    val player = SessionPlayer(
        ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(10_000L)
            .setSeekForwardIncrementMs(30_000L)
            .build()
    )

    /** Records the broadcast's first play and heart beats; set by the session's owner. */
    lateinit var kinesisTracker: KinesisManager

    /** Sends the recorded messages; null when they are not sent. */
    var kinesisUploader: KinesisManager? = null

    fun pause() = player.pause()

    /**
     * ExoPlayer moves to the next item, or to the live edge of a dynamic live item when there is
     * none; otherwise it does nothing.
     */
    fun skipToNext() = player.seekToNext()

    fun seekTo(pos: Long) = player.seekTo(pos)
}

/**
 * The session's ExoPlayer with the broadcast settings the state machines change: seeking stays off
 * until content plays.
 */
class SessionPlayer(exoPlayer: ExoPlayer) : ExoPlayer by exoPlayer {
    /**
     * Every ExoPlayer call is forwarded to exoPlayer; only the members declared here add
     * behaviour.
     */
    val configuration = Configuration()

    /** Receives the position after each seek that ran, e.g. to save it for the broadcast. */
    var seekListener: ((Long) -> Unit)? = null

    fun enableSeeking() {
        configuration.broadcastSettings.seekingEnabled = true
    }

    fun disableSeeking() {
        configuration.broadcastSettings.seekingEnabled = false
    }

    /** Moves to the live edge (the default position of the current item). */
    fun seekToLive() = seekToDefaultPosition()

    /**
     * Delegated seekTo calls never reach this, so whoever performs a seek must call it afterwards
     * for seekListener to receive the position.
     */
    fun onSeekPerformed() {
        seekListener?.invoke(currentPosition)
    }

    class Configuration {
        val broadcastSettings = BroadcastSettings()
    }

    class BroadcastSettings {
        /**
         * False until enableSeeking runs, so a new player starts with seeking off.
         */
        var seekingEnabled = false
    }
}
