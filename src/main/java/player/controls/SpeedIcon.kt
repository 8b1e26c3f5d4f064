/*
 * Speed control drawable holder: icon() returns the focused art, not speedUnfocusedIcon.
 */
package player.controls

import com.brivaza.bfsdk.R

class SpeedIcon : IconSource{
    override fun icon(): Any = speedIcon
    val speedUnfocusedIcon = R.drawable.ic_baseline_speed_24_unfocused
    val speedIcon = R.drawable.ic_baseline_speed_24
}
