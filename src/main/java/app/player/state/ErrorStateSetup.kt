package app.player.state

import core.machine.Automaton

import kotlin.Unit

/**
 * Configures the alert state. Its only behaviour is the entry action that tears down playback and
 * shows the alert.
 */
class ErrorStateSetup(
    val owner: VideoPlayerViewModel,
) : (Automaton<PlayerState2, PlayerEvent, PlayerEffect>.StateScope<PlayerState2.AlertState>) -> Unit {
    override fun invoke(setup: Automaton<PlayerState2, PlayerEvent, PlayerEffect>.StateScope<PlayerState2.AlertState>) {
        setup.onEnter(EnterErrorAlert(owner))
    }
}
