package app.player.controls

import com.brivaza.bfsdk.player.ui.UIElement
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

/**
 * Implements the logic for when the play/pause media button is pressed.
 */
class PlayPauseClick(
    val viewModel: PlayerUIViewModel
): () -> Unit {
    /**
     * No visible state here, unlike the seek and skip buttons, so no animation is triggered.
     */
    override fun invoke() {
        viewModel.onPlayerUiElementPressed(UIElement.PlayPause.name)
    }
}
