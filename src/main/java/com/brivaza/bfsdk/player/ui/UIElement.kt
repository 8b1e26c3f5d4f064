package com.brivaza.bfsdk.player.ui

/**
 * The player UI elements whose presses are reported by name.
 */
enum class UIElement { PlayPause, Forward, Rewind, SeekPrevious, FullScreen }
