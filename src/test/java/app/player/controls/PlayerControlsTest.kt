/*
 * Renders the player controls against a real player session and checks that seeks and clicks reach
 * the player and that view-model values change what is drawn. settle runs the main looper and then
 * waits for Compose, so player and view-model updates are applied before each assertion. Icon
 * changes are checked by comparing captured pixels, which the native graphics mode lets
 * captureToImage draw.
 */
package app.player.controls

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerSession
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerControlsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val session = PlayerSession(ApplicationProvider.getApplicationContext())
    private val player = session.player
    /**
     * The view model is bound to controls on the same session whose player the tests inspect.
     */
    private val viewModel = PlayerUIViewModel().apply { bind(PlayerControlsImpl(session)) }

    @After
    fun release() = player.release()

    private fun settle() = shadowOf(Looper.getMainLooper()).idle().also { compose.waitForIdle() }
    private fun SemanticsNodeInteraction.pixels() = captureToImage().toPixelMap().buffer.toList()

    @Test
    fun seekBarSeeksAndFullScreenIconFollowsTheValue() {
        compose.setContent { PlayerControls(Modifier.width(400.dp), viewModel) }
        // The duration gives the seek bar its range, and setting progress to 50,000 then seeks to
        // position 50,000.
        viewModel.duration.value = 100_000
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(50_000f) }
        settle()
        assertEquals(50_000, player.currentPosition)

        // onNode needs a single match, so the full-screen button must be the only clickable node.
        val button = compose.onNode(hasClickAction())
        val windowed = button.pixels()
        button.performClick()
        settle()
        assertTrue(viewModel.getValue(PlayerViewModelValueID.IsInFullScreen.ordinal)!!.value!!)
        // Clicking sets IsInFullScreen and swaps the icon; posting false restores the exact
        // windowed pixels.
        assertNotEquals(windowed, button.pixels())
        viewModel.postValue(PlayerViewModelValueID.IsInFullScreen.ordinal, false)
        settle()
        assertEquals(windowed, button.pixels())
    }

    @Test
    fun transportClicksReachThePlayerAndBufferingShowsTheSpinner() {
        compose.setContent { TransportControls(Modifier.size(360.dp, 200.dp), viewModel) }
        // previous, replay 10, play/pause, forward 30
        fun click(button: Int) = compose.onAllNodes(hasClickAction())[button].performClick().also { settle() }
        click(2)
        assertTrue(player.playWhenReady)
        session.seekTo(60_000)
        // Seeking starts from 60,000: forward 30 gives 90,000, replay 10 then gives 80,000, and
        // previous goes back to 0.
        player.enableSeeking()
        click(3)
        assertEquals(90_000, player.currentPosition)
        click(1)
        assertEquals(80_000, player.currentPosition)
        click(0)
        assertEquals(0, player.currentPosition)

        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        // Neither the spinner nor the audio-only label shows until buffering and audio-only mode
        // are posted.
        compose.onNode(spinner).assertDoesNotExist()
        compose.onNodeWithText("Audio Only").assertDoesNotExist()
        viewModel.postValue(PlayerViewModelValueID.IsBuffering.ordinal, true)
        viewModel.postValue(PlayerViewModelValueID.IsInAudioOnlyMode.ordinal, true)
        settle()
        compose.onNode(spinner).assertExists()
        // While buffering, only three clickable nodes remain instead of the four clicked above.
        compose.onAllNodes(hasClickAction()).assertCountEquals(3)
        compose.onNodeWithText("Audio Only").assertExists()
    }
}
