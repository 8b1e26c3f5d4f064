/*
 * Maps a selected/deselected caption toggle to Android drawable resource ids: the first pair slot
 * is the caption-on art, the second the caption-off art, and each has an unfocused variant.
 */
package player.controls

import com.brivaza.bfsdk.R

class CaptionIcons :  IconPair{
    override fun firstIcon(): Any = captionIcon
    override fun secondIcon(): Any = captionOffIcon
    override fun secondUnfocusedIcon(): Any = captionOffUnfocusedIcon
    override fun firstUnfocusedIcon(): Any = captionUnfocusedIcon

    val captionIcon = R.drawable.ic_baseline_closed_caption_24
    val captionUnfocusedIcon = R.drawable.ic_baseline_closed_caption_24_unfocused
    val captionOffIcon = R.drawable.ic_baseline_closed_caption_off_24
    val captionOffUnfocusedIcon = R.drawable.ic_baseline_closed_caption_off_24_unfocused
}
