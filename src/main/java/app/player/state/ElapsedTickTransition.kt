/*
 * Handles a status retry event in any player state. It reads the elapsed counter from the loading,
 * waiting or started state and, once that counter reaches maxElapsed, moves to an error state with
 * a general player alert. Below the limit it copies the state with elapsed raised by one and
 * schedules a delayed status fetch of delayMs, which StatusChangeHandler turns into a pollStatus
 * call.
 */
package app.player.state

import com.brivaza.bfsdk.BFAlertCode
import com.tinder.StateMachine

class ElapsedTickTransition(
    val owner: VideoPlayerViewModel,
    val maxElapsed: Long,
    val context: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2>,
    val delayMs: Long
) : (PlayerState2, PlayerEvent.Retry.Status) -> StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
    override fun invoke(
        state: PlayerState2,
        event: PlayerEvent.Retry.Status
    ): StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
        // States without an elapsed field count as 1, so with a maxElapsed of 1 or less they fail
        // at once.
        val elapsedTime = when (state) {
            is PlayerState2.LoadingState -> state.elapsed
            is PlayerState2.WaitingState -> state.elapsed
            is PlayerState2.StartedState -> state.elapsed
            else -> 1L
        }
        // With maxElapsed 3 and elapsed starting at 0, ticks at 0, 1 and 2 reschedule, and the
        // fourth event sees 3 and errors.
        if (elapsedTime >= maxElapsed) {
            return with(context) { state.transitionTo(PlayerState2.PlayerInErrorState(BFAlertCode.generalPlayerViewError)) }
        }
        return when (state) {
            is PlayerState2.LoadingState -> {
                with(context) { state.transitionTo(
                    state.copy(
                        elapsed = state.elapsed + 1
                    ),
                    PlayerEffect.Fetch.Delayed.Status(
                        delayMs
                    )
                ) }
            }

            is PlayerState2.WaitingState -> {
                with(context) { state.transitionTo(
                    state.copy(
                        elapsed = state.elapsed + 1
                    ),
                    PlayerEffect.Fetch.Delayed.Status(
                        delayMs
                    )
                ) }
            }

            is PlayerState2.StartedState -> {
                with(context) { state.transitionTo(
                    state.copy(
                        elapsed = state.elapsed + 1
                    ),
                    PlayerEffect.Fetch.Delayed.Status(
                        delayMs
                    )
                ) }
            }

            else -> {
                // Any other state is kept as it is but still schedules the next status fetch.
                with(context) {
                    state.dontTransition(
                        PlayerEffect.Fetch.Delayed.Status(
                            delayMs
                        )
                    )
                }
            }
        }
    }
}
