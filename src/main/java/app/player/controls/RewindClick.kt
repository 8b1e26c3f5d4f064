package app.player.controls

import androidx.compose.runtime.MutableState

import com.brivaza.bfsdk.player.ui.UIElement
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

/**
 * Implements the logic for when the rewind media button is pressed. Contains animation logic.
 */
class RewindClick(
    val viewModel: PlayerUIViewModel,
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Each press flips the visible flag, driving the animation regardless of its prior value.
     */
    override fun invoke() {
        viewModel.onPlayerUiElementPressed(UIElement.Rewind.name)
        visibleState.value = !visibleState.value
    }
}
