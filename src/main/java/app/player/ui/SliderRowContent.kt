/*
 * Draws the seek row inside a column, taking three weight shares: a slider whose value and range
 * come from state, seeking the view model while dragged and finalizing when the change ends, plus
 * a focusable strip.
 */
package app.player.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

@Composable
fun ColumnScope.SliderRowContent(playerViewModel: PlayerUIViewModel, focusRequester: FocusRequester, interactionSource: MutableInteractionSource, sliderValueState: State<Float>, sliderRangeState: State<ClosedFloatingPointRange<Float>>) {
  Box(modifier = Modifier.weight(3f).fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
    // Positions arrive as Float and are truncated by toLong, so 1234.9 seeks to 1234; remember
    // keeps one finish callback per view model across recompositions.
    Slider(value = sliderValueState.value, onValueChange = { position -> playerViewModel.seekTo(position.toLong()) }, valueRange = sliderRangeState.value, onValueChangeFinished = remember(playerViewModel) { playerViewModel::finalizeSeek })
    // A tenth of the box's width, aligned to the end and stacked after the slider, this strip
    // takes focus requests and reports focus through the shared interaction source.
    Box(modifier = Modifier.fillMaxWidth(0.1f).fillMaxHeight().focusRequester(focusRequester).focusable(true, interactionSource))
  }
}
