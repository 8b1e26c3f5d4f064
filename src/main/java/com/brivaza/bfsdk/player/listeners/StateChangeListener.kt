package com.brivaza.bfsdk.player.listeners

import com.brivaza.bfsdk.player.PlayerState

/**
 * Told of each change of the player state.
 */
abstract class StateChangeListener {
    /**
     * Receives the state before a change first and the state after it second.
     */
    abstract fun onStateChange(previousState: PlayerState, currentState: PlayerState)
}
