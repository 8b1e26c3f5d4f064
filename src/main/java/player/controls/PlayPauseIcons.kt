/*
 * Supplies the play/pause drawables as an icon pair: the first slot is play, the second is pause,
 * and the unfocused variants are the grey versions.
 */
package player.controls

import com.brivaza.bfsdk.R

class PlayPauseIcons : IconPair{
    /**
     * pickIcon(true) returns play.
     */
    override fun firstIcon(): Any = playIcon
    override fun secondIcon(): Any = pauseIcon
    override fun secondUnfocusedIcon(): Any = pauseUnfocusedIcon
    override fun firstUnfocusedIcon(): Any = playUnfocusedIcon

    val playIcon = R.drawable.ic_baseline_play_arrow_100
    val playUnfocusedIcon = R.drawable.ic_baseline_play_arrow_grey_100
    val pauseIcon = R.drawable.ic_baseline_pause_100
    val pauseUnfocusedIcon = R.drawable.ic_baseline_pause_grey_100
}
