package app.player.controls

import androidx.compose.runtime.MutableState

import com.brivaza.bfsdk.player.ui.UIElement
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

/**
 * Implements the logic for when the seek previous media button is pressed. Contains animation logic.
 */
class SeekPreviousClick(
    val viewModel: PlayerUIViewModel,
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    /**
     * The press is sent first, then the visible flag flips, so each press toggles whatever
     * animation observes it.
     */
    override fun invoke() {
        viewModel.onPlayerUiElementPressed(UIElement.SeekPrevious.name)
        visibleState.value = !visibleState.value
    }
}
