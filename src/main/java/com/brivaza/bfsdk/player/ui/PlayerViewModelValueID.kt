package com.brivaza.bfsdk.player.ui

/**
 * The boolean values the player UI observes, looked up by ordinal.
 */
enum class PlayerViewModelValueID { IsPlaying, IsBuffering, IsInAudioOnlyMode, IsInFullScreen, IsPosterVisible }
