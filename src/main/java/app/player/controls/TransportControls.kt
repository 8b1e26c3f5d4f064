/*
 * Lays out one row of playback buttons: previous and replay 10 on the left, play/pause in the
 * middle and forward 30 on the right, all sized from the space the parent gives. The playing,
 * buffering and audio-only flags are read from the view model by their value-ID ordinals and
 * observed, so any change recomposes the row. Clicks go to handlers built by SeekPreviousClick,
 * RewindClick, PlayPauseClick and ForwardClick. Each handler is remembered against its inputs.
 * Each side button also passes its own held-down state to its handler, and ToggleIcon reads that
 * state.
 */
package app.player.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import player.controls.LocalControlIcons
import player.controls.ToggleIcon
import app.ui.image.rememberImageSourcePainter

/**
 * Displays the previous, replay 10, play/pause and forward 30 buttons.
 *
 * @param[playerViewModel] the [PlayerUIViewModel] implementation being used in the player ui system.
 */
@Composable
fun TransportControls(modifier: Modifier = Modifier, playerViewModel: PlayerUIViewModel) {
    // If the view model holds no IsPlaying data, a MutableLiveData(false) stands in. The observed
    // value can still be null, and the checks below compare with true, so null counts as not
    // playing.
    val isPlaying: State<Boolean?> = (playerViewModel.getValue(PlayerViewModelValueID.IsPlaying.ordinal) ?: MutableLiveData(false)).observeAsState()
    val isBuffering: State<Boolean?> = (playerViewModel.getValue(PlayerViewModelValueID.IsBuffering.ordinal) ?: MutableLiveData(false)).observeAsState()
    // A missing value or a null one both give false, so the "Audio Only" label is only shown on an
    // explicit true.
    val isAudioOnlyMode = playerViewModel.getValue(PlayerViewModelValueID.IsInAudioOnlyMode.ordinal)?.observeAsState()?.value ?: false

    // BoxWithConstraints exposes maxWidth and maxHeight, which the sizes below are derived from.
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val controlIcons = LocalControlIcons.current

        // This is the gap between icons within a side row. The left row packs its icons to the End
        // and the right row to the Start, so the icons sit against the central button.
        val paddingDp = 10.dp

        // Example: with a 200dp by 400dp space, play/pause is 90dp, the remaining 310dp gives each
        // side 155dp, and each side icon is 45dp.
        val playPauseButtonSize = maxHeight * 0.45f
        val remainingWidth = maxWidth - playPauseButtonSize
        val pairedButtonWidth = remainingWidth / 2
        val pairedButtonIconSize = playPauseButtonSize * 0.50f

        // The Column stacks the optional audio-only label above the button row, centred
        // horizontally.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            if ( isAudioOnlyMode ) Text("Audio Only", color = Color.White)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Seek previous and rewind
                Row(modifier = Modifier.height(playPauseButtonSize).width(pairedButtonWidth), horizontalArrangement = Arrangement.spacedBy(paddingDp, alignment = Alignment.End), verticalAlignment = Alignment.CenterVertically) {

                    // Remembered here, so each button keeps its own held-down state across
                    // recompositions. Each state is handed both to its click handler and to
                    // ToggleIcon's isOn.
                    val isReplay10HeldDown = remember { mutableStateOf(false) }
                    val isPreviousHeldDown = remember { mutableStateOf(false) }

                    // Both painters come from the same icon() call, so the held state changes isOn
                    // but not which icon source is used.
                    ToggleIcon(
                        isOn = isPreviousHeldDown.value,
                        onIconPainter = rememberImageSourcePainter(controlIcons.skipPreviousIcons.icon()),
                        offIconPainter = rememberImageSourcePainter(controlIcons.skipPreviousIcons.icon()),
                        modifier = Modifier.size(pairedButtonIconSize).clickable(onClick = remember(playerViewModel, isPreviousHeldDown) { SeekPreviousClick(playerViewModel, isPreviousHeldDown) })
                    )

                    ToggleIcon(
                        isOn = isReplay10HeldDown.value,
                        onIconPainter = rememberImageSourcePainter(controlIcons.replay10Icons.icon()),
                        offIconPainter = rememberImageSourcePainter(controlIcons.replay10Icons.icon()),
                        modifier = Modifier.size(pairedButtonIconSize).clickable(onClick = remember(playerViewModel, isReplay10HeldDown) { RewindClick(playerViewModel, isReplay10HeldDown) }),
                    )

                }

                // Play/Pause button
                Box(Modifier.size(playPauseButtonSize), contentAlignment = Alignment.Center) {

                    // While buffering, the spinner takes the place of the play/pause toggle, so
                    // there is nothing to click there. A null buffering value shows the toggle.
                    if ( isBuffering.value == true ) {
                        // The spinner keeps its default size and is centred by the surrounding
                        // Box.
                        CircularProgressIndicator(Modifier)
                    }
                    else
                        ToggleIcon(
                            isOn = isPlaying.value == true,
                            onIconPainter = rememberImageSourcePainter(controlIcons.playPauseIcons.pauseIcon),
                            offIconPainter = rememberImageSourcePainter(controlIcons.playPauseIcons.playIcon),
                            modifier = Modifier.fillMaxSize().clickable(onClick = remember(playerViewModel) { PlayPauseClick(playerViewModel) })
                        )
                }

                // Fast forward button
                Row(modifier = Modifier.height(playPauseButtonSize).width(pairedButtonWidth), horizontalArrangement = Arrangement.spacedBy(paddingDp, alignment = Alignment.Start), verticalAlignment = Alignment.CenterVertically) {

                    // The forward button has its own held state, independent of the left-side
                    // pair.
                    val isFastForward30HeldDown = remember { mutableStateOf(false) }

                    ToggleIcon(
                        isOn = isFastForward30HeldDown.value,
                        onIconPainter = rememberImageSourcePainter(controlIcons.forward30Icons.icon()),
                        offIconPainter = rememberImageSourcePainter(controlIcons.forward30Icons.icon()),
                        modifier = Modifier.size(pairedButtonIconSize).clickable(onClick = remember(playerViewModel, isFastForward30HeldDown) { ForwardClick(playerViewModel, isFastForward30HeldDown) })
                    )
                }
            }
        }
    }
}
