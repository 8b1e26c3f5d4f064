/*
 * SettingsAlt drawable holder: icon() returns the focused art, and the unfocused variant is a
 * plain property.
 */
package player.controls

import com.brivaza.bfsdk.R

class SettingsAltIcon : IconSource{
    override fun icon(): Any = settingsAltIcon
    val settingsAltUnfocusedIcon = R.drawable.ic_baseline_settings_24_unfocused
    val settingsAltIcon = R.drawable.ic_baseline_settings_24
}
