package app.player.ui

import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Interaction handler that ignores the interaction source and element name.
 */
fun NoOpInteractionHandler(): (MutableInteractionSource, String) -> Unit {
  // Both arguments are ignored, so the result has no effect.
  return { _, _ -> }
}
