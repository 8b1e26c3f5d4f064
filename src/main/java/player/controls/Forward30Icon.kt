/*
 * Exposes the Forward30 drawable through IconSource, and icon() returns the selected field.
 */
package player.controls

import com.brivaza.bfsdk.R

class Forward30Icon : IconSource {
    override fun icon(): Any = forward30SelectedIcon

    val forward30Icon = R.drawable.ic_baseline_forward_30_24
    val forward30SelectedIcon = R.drawable.ic_baseline_forward_30_24

}
