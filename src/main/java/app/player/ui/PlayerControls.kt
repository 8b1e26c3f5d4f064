package app.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.MutableLiveData

import app.player.controls.TransportControls

import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlaybackSpeedViewModel
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.brivaza.bfsdk.player.ui.viewmodel.TrackSelectionViewModel

// The key of the restart group, the same on every call.
private const val PLAYER_CONTROLS_KEY = 0x50434f4e

/**
 * The TV controls: the title bar, the transport controls and the slider row, shown while the controls
 * are enabled, over a background that reports taps on open space. A press on the slider row is
 * reported through [sliderContent] and pauses playback. A plain function taking the [composer]: call
 * it from a composable with `currentComposer`; [PlayerControlsRestartLambda] runs it again when its
 * group recomposes. The track selection and playback speed view models are only passed on.
 */
fun PlayerControls(viewModel: PlayerUIViewModel, trackSelectionViewModel: TrackSelectionViewModel, playbackSpeedViewModel: PlaybackSpeedViewModel, sliderContent: (MutableInteractionSource, String) -> Unit, secondTrackSelectionViewModel: TrackSelectionViewModel, composer: Composer, changed: Int, default: Int) {
  composer.startRestartGroup(PLAYER_CONTROLS_KEY)
  val content: @Composable () -> Unit = {
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    val position = viewModel.position.observeAsState(0L)
    val duration = viewModel.duration.observeAsState(0L)
    val sliderValue = remember { derivedStateOf { position.value.toFloat() } }
    val sliderRange = remember { derivedStateOf { 0f..duration.value.toFloat() } }
    val isPlaying = (viewModel.getValue(PlayerViewModelValueID.IsPlaying.ordinal) ?: MutableLiveData(false)).observeAsState(false)
    val isPressed = interactionSource.collectIsPressedAsState()
    val controlsEnabled = viewModel.controlsEnabled.observeAsState(true)

    // Relaunched on each press and release; it reports only while pressed.
    LaunchedEffect(isPressed.value, block = SliderInteractionEffect(isPressed, sliderContent, interactionSource))
    // Launched only on a press, so that composing the controls during playback does not pause it.
    if (isPressed.value) LaunchedEffect(isPressed.value, block = PlayPauseEffect(isPlaying, viewModel))

    // The background takes the taps that no control takes.
    Box(modifier = Modifier.fillMaxSize().clickable(interactionSource = null, indication = null, onClick = remember(viewModel) { OpenSpaceTapHandler(viewModel) })) {
      if (controlsEnabled.value) Column(modifier = Modifier.fillMaxSize()) {
        PlayerBar(modifier = Modifier.weight(1f).fillMaxWidth(), playerViewModel = viewModel)
        TransportControls(modifier = Modifier.weight(3f).fillMaxWidth(), playerViewModel = viewModel)
        // A press on the slider row (a touch or its centre key) presses interactionSource.
        Column(modifier = Modifier.weight(3f).fillMaxWidth().clickable(interactionSource = interactionSource, indication = null, onClick = {})) {
          SliderRowContent(viewModel, focusRequester, interactionSource, sliderValue, sliderRange)
        }
      }
    }
  }
  @Suppress("UNCHECKED_CAST")
  (content as (Composer, Int) -> Unit)(composer, 0)
  composer.endRestartGroup()?.updateScope(PlayerControlsRestartLambda(viewModel, trackSelectionViewModel, playbackSpeedViewModel, sliderContent, secondTrackSelectionViewModel, changed, default))
}
