/*
 * Bundles an ExoPlayer Format with the group and track indices that locate it.
 */
package player.controls

import com.google.android.exoplayer2.Format

class TrackFormatInfo(val groupIndex: Int, val trackIndex: Int,val format: Format)
