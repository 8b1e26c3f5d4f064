package app.player.controls

import androidx.compose.runtime.MutableState

import com.brivaza.bfsdk.player.ui.UIElement
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

/**
 * Implements the logic for when the forward media button is pressed. Toggles the visible state.
 */
class ForwardClick(
    val viewModel: PlayerUIViewModel,
    val visibleState: MutableState<Boolean>
): () -> Unit {
    /**
     * Flipping rather than setting true lets repeated presses each change the state the animation
     * watches.
     */
    override fun invoke() {
        viewModel.onPlayerUiElementPressed(UIElement.Forward.name)
        visibleState.value = !visibleState.value
    }
}
