/*
 * Builds a suspend block that, each time it runs, reads playingState and reports a PlayPause
 * element press to the view model only if it is true.
 */
package app.player.ui

import androidx.compose.runtime.State

import com.brivaza.bfsdk.player.ui.UIElement
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

import kotlinx.coroutines.CoroutineScope

fun PlayPauseEffect(playingState: State<Boolean>, playerViewModel: PlayerUIViewModel): suspend CoroutineScope.() -> Unit {
  return {
      if (playingState.value) {
        playerViewModel.onPlayerUiElementPressed(
          UIElement.PlayPause.name
        )
      }
  }
}
