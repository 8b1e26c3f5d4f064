/*
 * Tests the TV player controls composable on a Compose host activity. A tap on open space must
 * toggle the controls. A centre-key press on the focused progress slider must reach the host's
 * report callback and, while the UI shows playing, the session's player. The view model is bound
 * to PlayerControlsImpl over a fresh PlayerSession. Every key step is followed by settle, which
 * runs the main looper and then waits for Compose to be idle, before anything is checked.
 */
package app.player.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerSession
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlaybackSpeedViewModel
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel
import com.brivaza.bfsdk.player.ui.viewmodel.TrackSelectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TvPlayerControlsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun openSpaceTapAndSliderPressReachTheViewModelAndHost() {
        val session = PlayerSession(ApplicationProvider.getApplicationContext())
        val viewModel = PlayerUIViewModel().apply { bind(PlayerControlsImpl(session)) }
        val reports = mutableListOf<String>()
        viewModel.title.value = "Cup final"
        compose.setContent {
            // The fourth argument records each name the controls report, which the test compares
            // after each press.
            PlayerControls(viewModel, TrackSelectionViewModel(), PlaybackSpeedViewModel(), { _, name -> reports += name },
                TrackSelectionViewModel(), currentComposer, 0, 0)
        }
        // Runs the main looper first, so updates posted there are in place before Compose is
        // waited on.
        fun settle() = shadowOf(Looper.getMainLooper()).idle().also { compose.waitForIdle() }

        compose.onNodeWithText("Cup final").assertExists()
        // The top right corner of the title bar is open space.
        compose.onRoot().performTouchInput { click(Offset(width - 2f, 2f)) }
        // The first tap hides the controls, so the title vanishes; a second tap at the same point
        // shows them again.
        assertEquals(false, viewModel.controlsEnabled.value)
        compose.onNodeWithText("Cup final").assertDoesNotExist()
        compose.onRoot().performTouchInput { click(Offset(width - 2f, 2f)) }
        compose.onNodeWithText("Cup final").assertExists()

        // onNode needs exactly one match, so the slider must be the only node with a SetProgress
        // action.
        val slider = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        slider.requestFocus()
        settle()
        // Focus alone reports nothing; only the centre key press does.
        assertEquals(emptyList<String>(), reports)
        slider.performKeyInput { keyDown(Key.DirectionCenter) }
        settle()
        assertEquals(listOf("Slider"), reports)
        // Not playing: the press leaves the player alone.
        assertFalse(session.player.playWhenReady)
        // Key up after the press adds no second report.
        slider.performKeyInput { keyUp(Key.DirectionCenter) }
        settle()
        assertEquals(listOf("Slider"), reports)

        // While the UI shows playing, a press also presses play/pause (the player has no media, so
        // the press starts it rather than pausing).
        viewModel.postValue(PlayerViewModelValueID.IsPlaying.ordinal, true)
        settle()
        slider.performKeyInput { keyDown(Key.DirectionCenter) }
        settle()
        // The second press, made while the UI shows playing, both starts the player and reports
        // Slider again.
        assertTrue(session.player.playWhenReady)
        assertEquals(listOf("Slider", "Slider"), reports)
        // Releases the player made for this test.
        session.player.release()
    }
}
