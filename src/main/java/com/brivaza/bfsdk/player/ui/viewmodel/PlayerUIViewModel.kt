/*
 * Holds the player UI's observable state and routes presses on its elements to the bound
 * PlayerControlsImpl. bind moves a listener onto the new session's player. Each player event, each
 * press and each one-second tick calls update, which copies playing, buffering, position and
 * duration into LiveData on the main thread. The service binds the model again through
 * bindViewModel for each session, and onCleared unbinds it.
 */
package com.brivaza.bfsdk.player.ui.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.UIElement
import com.google.android.exoplayer2.Player

/**
 * State of the player UI and the actions of its elements, carried out on the bound player controls.
 * Positions and durations are in milliseconds.
 */
class PlayerUIViewModel : ViewModel() {
    /**
     * One LiveData for each PlayerViewModelValueID, indexed by ordinal, each starting false.
     */
    private val values = PlayerViewModelValueID.entries.map { MutableLiveData(false) }
    private val handler = Handler(Looper.getMainLooper())

    /** The name of the current [PlayerUIMode]. */
    val currentUIMode = MutableLiveData(PlayerUIMode.Normal.name)
    val posterUrl = MutableLiveData<String?>()
    val title = MutableLiveData<String>()
    val site = MutableLiveData<String>()
    val alert = MutableLiveData<BFAlertCode>()
    /** Whether the controls are shown; an open-space tap flips it. */
    val controlsEnabled = MutableLiveData(true)
    val position = MutableLiveData(0L)
    val duration = MutableLiveData(0L)

    var playerControls: PlayerControlsImpl? = null
        private set

    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) = update()
    }

    /** Refreshes the position once a second while playing. */
    private val tick = Runnable { update() }

    /** Binds the controls of a (new) player session, or none. */
    fun bind(controls: PlayerControlsImpl?) {
        // The old player is detached first, or its events would keep driving update.
        playerControls?.player?.removeListener(listener)
        playerControls = controls
        controls?.player?.addListener(listener)
        update()
    }

    /**
     * An id out of range gives null here, but postValue throws IndexOutOfBoundsException for the
     * same id.
     */
    fun getValue(id: Int): LiveData<Boolean>? = values.getOrNull(id)

    fun postValue(id: Int, value: Boolean) = values[id].postValue(value)

    fun onPlayerUiElementPressed(name: String) {
        val controls = playerControls
        // valueOf throws IllegalArgumentException for a name that is not a UIElement; FullScreen
        // flips its value and treats an unset value as false.
        when (UIElement.valueOf(name)) {
            UIElement.PlayPause -> controls?.playPause()
            UIElement.Forward -> controls?.forward()
            UIElement.Rewind -> controls?.rewind()
            UIElement.SeekPrevious -> controls?.seekPrevious()
            UIElement.FullScreen -> values[PlayerViewModelValueID.IsInFullScreen.ordinal].run { value = value != true }
        }
        update()
    }

    fun onOpenSpaceTapped() {
        controlsEnabled.value = controlsEnabled.value != true
    }

    fun setControlsEnabled(enabled: Boolean) = controlsEnabled.postValue(enabled)

    fun seekTo(position: Long) {
        playerControls?.seekTo(position)
        this.position.value = position
    }

    fun finalizeSeek() {
        playerControls?.finalizeSeek()
    }

    fun postAlert(code: BFAlertCode) = alert.postValue(code)

    private fun update() {
        // Dropping the pending tick first keeps at most one in the queue, so repeated events don't
        // stack up extra one-second refreshes.
        handler.removeCallbacks(tick)
        val player = playerControls?.player ?: return
        values[PlayerViewModelValueID.IsPlaying.ordinal].value = player.isPlaying
        values[PlayerViewModelValueID.IsBuffering.ordinal].value = player.playbackState == Player.STATE_BUFFERING
        position.value = player.currentPosition
        // ExoPlayer reports an unknown duration as a negative constant, which shows here as 0.
        duration.value = player.duration.coerceAtLeast(0L)
        if (player.isPlaying) handler.postDelayed(tick, 1000L)
    }

    override fun onCleared() {
        // Unbinding removes the listener, and update then returns early, so no tick stays in the
        // queue.
        bind(null)
    }
}
