package com.brivaza.bfsdk.player.ui.viewmodel

/**
 * Where the player UI shows playback: on this device or while casting.
 */
enum class PlayerUIMode { Normal, Casting }
