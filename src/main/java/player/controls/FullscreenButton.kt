package player.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.painter.Painter

/**
 * The full-screen toggle: shows [icon] while focused and [unfocusedIcon] otherwise. The caller
 * picks both painters for [isInFullscreen] and handles the click through [modifier].
 */
@Composable
fun FullscreenButton(isInFullscreen: Boolean, icon: Painter, unfocusedIcon: Painter, modifier: Modifier = Modifier) {
    // Remembered per call site and starting false, so the unfocused painter is drawn first.
    var isFocused by remember { mutableStateOf(false) }
    // isOn carries the focus, not the full-screen state.
    ToggleIcon(
        isOn = isFocused,
        onIconPainter = icon,
        offIconPainter = unfocusedIcon,
        // Watches the focus that the caller's modifier (e.g. its clickable) gives the button.
        modifier = Modifier.onFocusChanged { isFocused = it.isFocused }.then(modifier)
    )
}
