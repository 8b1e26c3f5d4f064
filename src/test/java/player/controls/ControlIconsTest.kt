/*
 * Checks the control icon pairs and rememberImageSourcePainter under Robolectric. The first test
 * walks the play/pause, cast, caption and fullscreen pairs. It requires every pick to name a
 * drawable that loads, the two states to give different drawables, and focused and unfocused picks
 * to differ except for fullscreen. The second test renders a drawable-id painter and an
 * ImageVector painter in a Compose rule and compares their displayed widths.
 */
package player.controls

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.ui.image.rememberImageSourcePainter
import com.brivaza.bfsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControlIconsTest {
    /**
     * Hosts setContent in a ComponentActivity so composables can be found and measured.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun picksLoadFromResourcesAndDifferByStateAndFocus() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val icons = ControlIcons()
        val pairs = listOf(icons.playPauseIcons, icons.castIcons, icons.captionIcons, icons.fullscreenIcons)
        for (pair in pairs) {
            // Four picks for each pair: focused and unfocused, each for state true and false.
            val picks = listOf(true, false).flatMap { listOf(pair.pickIcon(it), pair.pickUnfocusedIcon(it)) }
            // Picks are resource ids here; a positive intrinsic width shows that getDrawable
            // resolved and loaded each one.
            for (id in picks) assertTrue(context.getDrawable(id as Int)!!.intrinsicWidth > 0)
            // For each focus state, the two states of a pair must name different drawables.
            assertNotEquals(pair.pickIcon(true), pair.pickIcon(false))
            assertNotEquals(pair.pickUnfocusedIcon(true), pair.pickUnfocusedIcon(false))
            // FullscreenIcons uses one drawable for both focus states by design.
            if (pair !== icons.fullscreenIcons) {
                assertNotEquals(pair.pickIcon(true), pair.pickUnfocusedIcon(true))
                assertNotEquals(pair.pickIcon(false), pair.pickUnfocusedIcon(false))
            }
        }
        // Pins two concrete mappings: cast in state true is the connected icon, and play/pause
        // unfocused in state false is the grey pause.
        assertEquals(R.drawable.ic_baseline_cast_connected_24, icons.castIcons.pickIcon(true))
        assertEquals(R.drawable.ic_baseline_pause_grey_100, icons.playPauseIcons.pickUnfocusedIcon(false))
    }

    @Test
    fun painterDrawsDrawableIdAndImageVector() {
        // A 24 by 24 dp red triangle, so its intrinsic width is known in advance.
        val vector = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f
        ).addPath(PathData { moveTo(0f, 0f); lineTo(24f, 12f); lineTo(0f, 24f); close() },
            fill = SolidColor(Color.Red)).build()
        compose.setContent {
            Column {
                // Neither Image has a size modifier, so each takes its painter's intrinsic size.
                Image(rememberImageSourcePainter(ControlIcons().playPauseIcons.pickIcon(true)), "drawable")
                Image(rememberImageSourcePainter(vector), "vector")
            }
        }
        // The drawable's intrinsic width is 48 dp, while the vector keeps its 24 dp default width.
        compose.onNodeWithContentDescription("drawable").assertIsDisplayed().assertWidthIsEqualTo(48.dp)
        compose.onNodeWithContentDescription("vector").assertIsDisplayed().assertWidthIsEqualTo(24.dp)
    }
}
