package app.player.state

import com.tinder.StateMachine

/**
 * A refresh while streaming drops the scheduled fetches and fetches the state file at once.
 */
class RefreshHandler(
    val adRequest: AdRequestBase,
    val context: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.BroadcastStreaming>
) : (PlayerState2.BroadcastStreaming, PlayerEvent.Refresh) -> StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
    override fun invoke(
        state: PlayerState2.BroadcastStreaming,
        event: PlayerEvent.Refresh
    ): StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
        // Dropping the scheduled fetches first keeps a delayed fetch from running right after this
        // immediate one.
        adRequest.cancelPending()
        // The state and its failure counts are kept; refreshStatus still skips if a fetch is
        // running.
        return with(context) { state.dontTransition(PlayerEffect.Delay.Immediate) }
    }
}
