package app.player.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Presses [interactionSource] while the centre or Enter key is held down on the focused slider row,
 * as a click would: neither the slider nor its focus box emits presses of its own.
 */
class SliderKeyPress(
  val interactionSource: MutableInteractionSource
) : (KeyEvent) -> Boolean {
  private var press: PressInteraction.Press? = null

  override fun invoke(event: KeyEvent): Boolean {
    if (event.key != Key.DirectionCenter && event.key != Key.Enter) return false
    val current = press
    if (event.type == KeyEventType.KeyDown && current == null) {
      press = PressInteraction.Press(Offset.Zero).also { interactionSource.tryEmit(it) }
    } else if (event.type == KeyEventType.KeyUp && current != null) {
      interactionSource.tryEmit(PressInteraction.Release(current))
      press = null
    }
    return true
  }
}
