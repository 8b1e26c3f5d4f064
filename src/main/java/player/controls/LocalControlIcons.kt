package player.controls

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The icons the player controls draw; a host may provide its own set, otherwise the default one is
 * used.
 */
val LocalControlIcons = staticCompositionLocalOf { ControlIcons() }
