/*
 * Exposes the skip-previous drawable through IconSource, and icon() returns the
 * skipPreviousSelectedIcon resource id.
 */
package player.controls

import com.brivaza.bfsdk.R

class SkipPreviousIcon : IconSource{
    override fun icon(): Any = skipPreviousSelectedIcon
    val skipPreviousIcon = R.drawable.ic_baseline_skip_previous_24
    val skipPreviousSelectedIcon = R.drawable.ic_baseline_skip_previous_24
}
