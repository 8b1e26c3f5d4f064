package app.player.state

import core.machine.Automaton
import core.machine.Selector

import kotlin.Unit

/**
 * Configures the waiting state: entry cleanup, the shared poll and retry transitions, and the
 * stream URL check.
 */
class SetupInitialState(
    val owner: VideoPlayerViewModel,
) : (Automaton<PlayerState2, PlayerEvent, PlayerEffect>.StateScope<PlayerState2.WaitingState>) -> Unit {
    override fun invoke(setup: Automaton<PlayerState2, PlayerEvent, PlayerEffect>.StateScope<PlayerState2.WaitingState>) {
        setup.onEnter(EnterIdleHandler(owner))
        owner.addPollTransition(setup)
        owner.addRetryTransition(setup)
        val check = StreamUrlCheck(owner, setup)
        // Matches any Broadcast response, regardless of its contents.
        setup.on(
            Selector.any(PlayerEvent.Response.Broadcast::class.java),
            check
        )
    }
}
