/*
 * Configures the waiting state's definition. It clears pending work on entry, adds the owner's
 * poll and retry transitions, and sends every broadcast response to StreamUrlCheck, which starts
 * playback once the content URI parses as an HTTP URL.
 */
package app.player.state

import com.tinder.StateMachine

class SetupInitialState(
    val owner: VideoPlayerViewModel,
) : (StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.WaitingState>) -> Unit {
    override fun invoke(setup: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.WaitingState>) {
        setup.onEnter(EnterIdleHandler(owner))
        owner.addPollTransition(setup)
        owner.addRetryTransition(setup)
        val check = StreamUrlCheck(owner, setup)
        setup.on(
            StateMachine.Matcher.any(PlayerEvent.Response.Broadcast::class.java),
            check
        )
    }
}
