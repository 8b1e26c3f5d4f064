package com.brivaza.bfsdk.service

import android.content.Context
import android.media.AudioManager

/**
 * The audio focus of the service's playback, asked of the AudioManager through [focusDelegate].
 */
class AudioFocusManagerImpl(context: Context) {
    /**
     * The AudioManager is looked up once, when this manager is built.
     */
    val focusDelegate = FocusDelegate(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

    /**
     * Both calls pass a null listener, so losses of focus to other apps are never reported back.
     */
    class FocusDelegate(private val audioManager: AudioManager) {
        /** Requests lasting focus for music playback: AUDIOFOCUS_REQUEST_GRANTED or _FAILED. */
        @Suppress("DEPRECATION")
        fun requestFocus(): Int = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        /** Gives the focus back: AUDIOFOCUS_REQUEST_GRANTED or _FAILED. */
        @Suppress("DEPRECATION")
        fun abandonFocus(): Int = audioManager.abandonAudioFocus(null)
    }
}
