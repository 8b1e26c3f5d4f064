/*
 * Tests that each UI element press on PlayerUIViewModel moves the session's player, with the view
 * model bound to PlayerControlsImpl over that session. It also checks that full screen toggles a
 * view model value. Each press runs the main looper afterwards, so work posted to it finishes
 * before the check.
 */
package com.brivaza.bfsdk.player.ui.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerSession
import com.brivaza.bfsdk.player.controls.PlayerControlsImpl
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.UIElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerUIViewModelTest {
    @Test
    fun eachPressActsOnTheSessionPlayer() {
        val session = PlayerSession(ApplicationProvider.getApplicationContext())
        val player = session.player
        val viewModel = PlayerUIViewModel().apply { bind(PlayerControlsImpl(session)) }
        fun press(element: UIElement) = viewModel.onPlayerUiElementPressed(element.name).also { shadowOf(Looper.getMainLooper()).idle() }

        press(UIElement.PlayPause)
        assertTrue(player.playWhenReady)
        session.seekTo(60_000)
        // Seeking stays off until the machines enable it.
        press(UIElement.Forward)
        assertEquals(60_000, player.currentPosition)
        player.enableSeeking()
        press(UIElement.Forward)
        // Forward moves 60,000 to 90,000 ms, 30 s on; Rewind then takes 10 s off, to 80,000 ms.
        assertEquals(90_000, player.currentPosition)
        press(UIElement.Rewind)
        assertEquals(80_000, player.currentPosition)
        press(UIElement.SeekPrevious)
        // SeekPrevious returns to the start of the item.
        assertEquals(0, player.currentPosition)
        viewModel.seekTo(5_000)
        assertEquals(5_000, player.currentPosition)

        // Read once; each FullScreen press flips this same value.
        val fullScreen = viewModel.getValue(PlayerViewModelValueID.IsInFullScreen.ordinal)!!
        press(UIElement.FullScreen)
        assertTrue(fullScreen.value!!)
        press(UIElement.FullScreen)
        assertFalse(fullScreen.value!!)
        player.release()
    }
}
