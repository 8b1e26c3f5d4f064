package app.player.state

import com.brivaza.bfsdk.BFAlertCode
import com.tinder.StateMachine

/**
 * Handles a content retry event: counts retries per state and gives up with a general player alert
 * once the count reaches maxRetries.
 */
class RetryTransition(
    val owner: VideoPlayerViewModel,
    val maxRetries: Long,
    val context: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2>,
    val delayMs: Long,
) : (PlayerState2, PlayerEvent.Retry.Content) -> StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
    override fun invoke(
        state: PlayerState2,
        event: PlayerEvent.Retry.Content
    ): StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
        // States without a retries field count as 1, so with maxRetries of 1 or less they go
        // straight to the alert.
        val retries = when (state) {
            is PlayerState2.LoadingState -> state.retries
            is PlayerState2.WaitingState -> state.retries
            is PlayerState2.StartedState -> state.retries
            else -> 1L
        }
        // With maxRetries 3 and retries starting at 0, three retries are scheduled (0, 1, 2) and
        // the fourth event alerts.
        return if (retries >= maxRetries) {
            with(context) { state.transitionTo(PlayerState2.PlayerInErrorState(BFAlertCode.generalPlayerViewError)) }
        } else {
            // Each counted state increments its own retries and schedules a content fetch after
            // delayMs; other states refetch without changing state.
            when (state) {
                is PlayerState2.LoadingState -> {
                    with(context) { state.transitionTo(
                        state.copy(retries = state.retries + 1),
                        PlayerEffect.Fetch.Delayed.Content(
                            delayMs
                        )
                    ) }
                }

                is PlayerState2.WaitingState -> {
                    with(context) { state.transitionTo(
                        state.copy(retries = state.retries + 1),
                        PlayerEffect.Fetch.Delayed.Content(
                            delayMs
                        )
                    ) }
                }

                is PlayerState2.StartedState -> {
                    with(context) { state.transitionTo(
                        state.copy(retries = state.retries + 1),
                        PlayerEffect.Fetch.Delayed.Content(
                            delayMs
                        )
                    ) }
                }

                else -> with(context) { state.transitionTo(
                    state,
                    PlayerEffect.Fetch.Delayed.Content(
                        delayMs
                    )
                ) }
            }
        }
    }
}
