/*
 * Returns a callback reporting each open-space tap to the view model.
 */
package app.player.ui

import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

fun OpenSpaceTapListener(
  playerViewModel: PlayerUIViewModel,
): () -> Unit {
  return {
    playerViewModel.onOpenSpaceTapped()
  }
}
