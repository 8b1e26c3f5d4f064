package com.brivaza.bfsdk.player.ui.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The track selection of the TV controls; only passed on.
 */
class TrackSelectionViewModel : ViewModel()
