/*
 * Packages PlayerControls' arguments with its change and default flags so the composer can run it
 * again; invoke replays these captured values rather than taking new ones.
 */
package app.player.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

import com.brivaza.bfsdk.player.ui.viewmodel.PlaybackSpeedViewModel
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.brivaza.bfsdk.player.ui.viewmodel.TrackSelectionViewModel

// Runs PlayerControls again with the captured arguments when its restart scope recomposes.
class PlayerControlsRestartLambda(val viewModel: PlayerUIViewModel, val trackSelectionViewModel: TrackSelectionViewModel, val playbackSpeedViewModel: PlaybackSpeedViewModel, val sliderContent: (MutableInteractionSource, String) -> Unit, val secondTrackSelectionViewModel: TrackSelectionViewModel, val changedFlags: Int, val defaultFlags: Int) :
  (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The changed parameter is ignored: the captured changedFlags get their low bit set before the
    // call, and defaultFlags pass through unchanged.
    PlayerControls(viewModel, trackSelectionViewModel, playbackSpeedViewModel, sliderContent, secondTrackSelectionViewModel, composer, changedFlags or 1, defaultFlags)
  }
}
