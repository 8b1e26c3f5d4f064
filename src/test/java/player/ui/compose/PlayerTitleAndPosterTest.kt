/*
 * Composes PlayerBar above PlayerPoster for one PlayerUIViewModel. It checks that the bar shows
 * the title and site, and that the poster fills its 100 dp box when posters are marked visible,
 * the UI mode is Casting, or audio-only mode is on. Each view-model change is followed by
 * waitForIdle, so recomposition has run before the height is measured.
 */
package player.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import app.player.ui.PlayerBar
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIMode
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerTitleAndPosterTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun titleBarShowsTitleAndSiteAndPosterShowsWhenSetCastingOrAudioOnly() {
        // Title and site are set before composition, and the bar must render both texts.
        val viewModel = PlayerUIViewModel()
        viewModel.title.value = "Cup final"
        viewModel.site.value = "example.tv"
        compose.setContent {
            Column {
                PlayerBar(Modifier.height(60.dp), viewModel)
                // The poster takes the box's size only while its image is shown.
                Box(Modifier.size(100.dp)) { PlayerPoster(Modifier.testTag("poster"), viewModel) }
            }
        }
        compose.onNodeWithText("Cup final").assertExists()
        compose.onNodeWithText("example.tv").assertExists()

        // Measures the tagged poster: 0 dp while it is hidden, 100 dp while it fills the box.
        fun posterHeight(height: Int) = compose.onNodeWithTag("poster").assertHeightIsEqualTo(height.dp)
        posterHeight(0)
        // postValue takes the ordinal of a value id, not the enum itself.
        viewModel.postValue(PlayerViewModelValueID.IsPosterVisible.ordinal, true)
        compose.waitForIdle()
        posterHeight(100)
        // With visibility off, Casting mode alone still shows the poster.
        viewModel.postValue(PlayerViewModelValueID.IsPosterVisible.ordinal, false)
        viewModel.currentUIMode.value = PlayerUIMode.Casting.name
        compose.waitForIdle()
        posterHeight(100)
        // Back in Normal mode with visibility off, the poster is hidden again.
        viewModel.currentUIMode.value = PlayerUIMode.Normal.name
        compose.waitForIdle()
        posterHeight(0)
        // Audio-only mode alone shows the poster again.
        viewModel.postValue(PlayerViewModelValueID.IsInAudioOnlyMode.ordinal, true)
        compose.waitForIdle()
        posterHeight(100)
    }
}
