package com.brivaza.bfsdk.player

import com.brivaza.bfsdk.models.enums.MediaType

/**
 * A snapshot of the player: content duration and time in seconds, the last error and what plays.
 */
data class PlayerState(
    val contentDuration: Float,
    val currentTime: Float,
    val errorMessage: String?,
    val mediaType: MediaType,
    val isCurrentlyPlaying: Boolean
)
