/*
 * Supplies the fullscreen toggle drawables as an icon pair: the first slot is the fullscreen art
 * and the second the fullscreen-exit art, so pickIcon(true) gives the fullscreen icon.
 */
package player.controls

import com.brivaza.bfsdk.R

class FullscreenIcons  : IconPair{
    override fun firstIcon(): Any = fullscreenIcon
    override fun secondIcon(): Any = fullscreenExitIcon
    /**
     * The unfocused slots return the Selected fields, not separate unfocused resources.
     */
    override fun secondUnfocusedIcon(): Any = fullscreenExitSelectedIcon
    override fun firstUnfocusedIcon(): Any = fullscreenSelectedIcon

    val fullscreenIcon = R.drawable.ic_baseline_fullscreen_24
    val fullscreenSelectedIcon = R.drawable.ic_baseline_fullscreen_24
    val fullscreenExitIcon = R.drawable.ic_baseline_fullscreen_exit_24
    val fullscreenExitSelectedIcon = R.drawable.ic_baseline_fullscreen_exit_24
}
