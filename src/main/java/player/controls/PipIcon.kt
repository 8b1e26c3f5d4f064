/*
 * Provides the picture-in-picture button drawable, and icon() returns pipSelectedIcon, an Android
 * resource id.
 */
package player.controls

import com.brivaza.bfsdk.R

class PipIcon: IconSource {
    override fun icon(): Any = pipSelectedIcon

    val pipIcon = R.drawable.ic_baseline_picture_in_picture_24
    val pipSelectedIcon = R.drawable.ic_baseline_picture_in_picture_24

}
