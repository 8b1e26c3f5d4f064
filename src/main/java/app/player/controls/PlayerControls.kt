/*
 * Lays out the player's bottom control row, with a seek bar taking most of the width and a
 * fullscreen toggle beside it. The fullscreen state comes from the view model's IsInFullScreen
 * LiveData, observed as Compose state so the button's icons recompose when that value changes.
 * Pressing the button only reports UIElement.FullScreen to the view model and does not change the
 * state here.
 */
package app.player.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData

import app.ui.image.rememberImageSourcePainter

import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.UIElement
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

import player.controls.FullscreenButton
import player.controls.LocalControlIcons
import player.controls.pickIcon
import player.controls.pickUnfocusedIcon

@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    playerViewModel: PlayerUIViewModel,
) {
    // Falls back to a new LiveData holding false when the view model has no value for this ID.
    // observeAsState can still yield null, so every use below defaults it to false.
    val isInFullscreen by (playerViewModel.getValue(PlayerViewModelValueID.IsInFullScreen.ordinal)
        ?: MutableLiveData(false))
            .observeAsState()

    BoxWithConstraints(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // fillMaxWidth(0.9f) takes 90% of the incoming maximum width, leaving the rest for the
            // 1.dp spacing and the 40.dp fullscreen button.
            PlayerSeekBar(Modifier.fillMaxWidth(0.9f), playerViewModel)

            FullscreenButton(
                isInFullscreen = isInFullscreen ?: false,
                icon = rememberImageSourcePainter(
                    LocalControlIcons.current.fullscreenIcons
                        .pickIcon(isInFullscreen ?: false)
                ),
                unfocusedIcon = rememberImageSourcePainter(
                    LocalControlIcons.current.fullscreenIcons
                        .pickUnfocusedIcon(isInFullscreen ?: false)
                ),
                modifier = Modifier
                    .size(40.dp)
                    .padding(bottom = 8.dp)
                    .clickable { playerViewModel.onPlayerUiElementPressed(UIElement.FullScreen.name) }
            )
        }
    }
}
