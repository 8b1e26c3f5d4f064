package app.player.ui

import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

/**
 * Provides the handler that reports a tap on open space to the view model.
 */
fun OpenSpaceTapHandler(
  playerViewModel: PlayerUIViewModel,
): () -> Unit {
  // Each call returns a new lambda, so remember it to keep a stable reference.
  return {
    playerViewModel.onOpenSpaceTapped()
  }
}
