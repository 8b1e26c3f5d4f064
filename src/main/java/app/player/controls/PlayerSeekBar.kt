package app.player.controls

import androidx.compose.material.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

/**
 * A slider over the view model's position and duration (ms). Each drag step seeks, and the end of a
 * drag finalizes the seek, as in the TV controls' slider row.
 */
@Composable
fun PlayerSeekBar(modifier: Modifier = Modifier, playerViewModel: PlayerUIViewModel) {
    val position by playerViewModel.position.observeAsState(0L)
    // Until a duration arrives the range is 0f..0f, so the slider cannot move.
    val duration by playerViewModel.duration.observeAsState(0L)

    Slider(
        value = position.toFloat(),
        onValueChange = { position -> playerViewModel.seekTo(position.toLong()) },
        modifier = modifier,
        valueRange = 0f..duration.toFloat(),
        onValueChangeFinished = remember(playerViewModel) { playerViewModel::finalizeSeek },
    )
}
