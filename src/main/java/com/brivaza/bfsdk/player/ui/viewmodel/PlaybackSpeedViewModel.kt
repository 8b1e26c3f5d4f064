package com.brivaza.bfsdk.player.ui.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The playback speed choice of the TV controls; only passed on.
 */
class PlaybackSpeedViewModel : ViewModel()
