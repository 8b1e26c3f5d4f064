/*
 * Exposes the Replay10 drawable through IconSource, and icon() returns the replay10SelectedIcon
 * field.
 */
package player.controls

import com.brivaza.bfsdk.R

class Replay10Icon : IconSource {
    override fun icon(): Any = replay10SelectedIcon
    val replay10Icon = R.drawable.ic_baseline_replay_10_24
    val replay10SelectedIcon = R.drawable.ic_baseline_replay_10_24
}
