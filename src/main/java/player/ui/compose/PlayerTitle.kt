/*
 * Shows the media title and site as white text stacked in a column, each read from the view
 * model's LiveData and redrawn when it changes.
 */
package player.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

@Composable
fun PlayerTitle(modifier: Modifier = Modifier, playerViewModel: PlayerUIViewModel) {
    val mediaTitle = playerViewModel.title.observeAsState()
    val mediaSite = playerViewModel.site.observeAsState()

    Box(modifier = modifier)
    {
        Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Weights 3 and 2 split the height available to the column into three fifths for the
            // title and two fifths for the site. For example, 100 dp becomes 60 dp and 40 dp.
            Box(modifier = Modifier
                .weight(3f)
                .fillMaxWidth()) {
                Text(
// if player title is nil set to empty string "", otherwise set to title
                    text = mediaTitle.value ?: "", color = Color.White, textAlign = TextAlign.Start,
                    maxLines = 3
                )
            }
            Box(modifier = Modifier
                .weight(2f)
                .fillMaxWidth()) {
                // The site is limited to a single line, and a null site shows as empty text, the
                // same as the title.
                Text(text = mediaSite.value ?: "", color = Color.White, maxLines = 1)
            }
        }
    }
}
