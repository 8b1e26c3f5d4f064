/*
 * Answers the FetchSkipped event that refreshStatus sends while a state file fetch is running: the
 * streaming state stays as it is and carries the Delay.Indefinite effect.
 */
package app.player.state

import com.tinder.StateMachine

/**
 * A skipped fetch schedules nothing: the running fetch's result drives the next transition.
 */
class FetchSkippedHandler(
    val context: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.BroadcastStreaming>
) : (PlayerState2.BroadcastStreaming, PlayerEvent.FetchResult.FetchSkipped) -> StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
    /**
     * Keeping the same state object leaves its failure counts unchanged, so a skipped fetch is
     * never counted as a failure.
     */
    override fun invoke(
        state: PlayerState2.BroadcastStreaming,
        event: PlayerEvent.FetchResult.FetchSkipped
    ): StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> =
        with(context) { state.dontTransition(PlayerEffect.Delay.Indefinite) }
}
