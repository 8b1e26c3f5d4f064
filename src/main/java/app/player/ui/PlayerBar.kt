/*
 * Lays out the player's top bar: a full-size row inside a top-start box, holding only the title,
 * which reads from the view model.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

import player.ui.compose.PlayerTitle

@Composable
fun PlayerBar(
  modifier: Modifier = Modifier,
  playerViewModel: PlayerUIViewModel,
) {
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.SpaceBetween) {

      // As the row's only child, with weight 1, the title takes the whole row width and full
      // height.
      PlayerTitle(modifier = Modifier.weight(1f).fillMaxHeight(), playerViewModel)
    }
  }
}
