/*
 * Builds a suspend block that, when run, calls onInteraction with the interaction source and the
 * name Slider, but only if pressedState is true at that moment.
 */
package app.player.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

fun SliderInteractionEffect(pressedState: State<Boolean>, onInteraction: (MutableInteractionSource, String) -> Unit, interactionSource: MutableInteractionSource): suspend CoroutineScope.() -> Unit {
  return {
      if (pressedState.value) {
        onInteraction(
          interactionSource,
          "Slider"
        )
      }
  }
}
