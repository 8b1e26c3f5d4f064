/*
 * Settings drawable holder: icon() returns the focused art, and the unfocused art sits in
 * settingsUnfocusedIcon.
 */
package player.controls

import com.brivaza.bfsdk.R

class SettingsIcon : IconSource {
    override fun icon(): Any = settingsIcon
    val settingsUnfocusedIcon = R.drawable.ic_baseline_settings_24_unfocused
    val settingsIcon = R.drawable.ic_baseline_settings_24
}
