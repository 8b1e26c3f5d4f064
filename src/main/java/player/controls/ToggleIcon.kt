/*
 * Chooses between two painters by one flag and draws the chosen one, as the full-screen button
 * does with its focus state.
 */
package player.controls

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * Draws [onIconPainter] while [isOn], [offIconPainter] otherwise.
 */
@Composable
fun ToggleIcon(isOn: Boolean, onIconPainter: Painter, offIconPainter: Painter, modifier: Modifier = Modifier) {
    Image(painter = if (isOn) onIconPainter else offIconPainter, contentDescription = null, modifier = modifier)
}
