/*
 * Supplies the cast button drawables as an icon pair whose first slot is the connected art and
 * whose second slot is the plain cast art.
 */
package player.controls

import com.brivaza.bfsdk.R

class CastIcons : IconPair{
    /**
     * So pickIcon(true) yields the connected icon.
     */
    override fun firstIcon(): Any = castConnectedIcon
    override fun secondIcon(): Any = castIcon
    override fun secondUnfocusedIcon(): Any = castUnfocusedIcon
    override fun firstUnfocusedIcon(): Any = castConnectedUnfocusedIcon

    val castConnectedIcon = R.drawable.ic_baseline_cast_connected_24
    val castConnectedUnfocusedIcon = R.drawable.ic_baseline_cast_connected_24_unfocused
    val castIcon = R.drawable.ic_baseline_cast_24
    val castUnfocusedIcon = R.drawable.ic_baseline_cast_24_unfocused
}
