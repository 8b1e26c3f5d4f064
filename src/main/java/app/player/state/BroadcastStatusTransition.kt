/*
 * Decides where a broadcast response received while loading sends the player. Statuses the owner
 * reports as over go to Stopped. Streaming prepares the player view and moves to StartedState with
 * StartPlayback. Pre-live statuses wait and poll again after 5 seconds, the other known statuses
 * wait and poll after 10 seconds, and a missing status stays in loading and polls after 15
 * seconds. The transitionTo and dontTransition calls come from the loading state's definition
 * builder, so each result is built inside with(context).
 */
package app.player.state

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.tinder.StateMachine

class BroadcastStatusTransition(
    val owner: VideoPlayerViewModel,
    val context: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.LoadingState>
) : (PlayerState2.LoadingState, PlayerEvent.Response.Broadcast) -> StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
    override fun invoke(
        state: PlayerState2.LoadingState,
        event: PlayerEvent.Response.Broadcast
    ): StateMachine.Graph.State.TransitionTo<PlayerState2, PlayerEffect> {
        // This runs before either branch, so every broadcast response clears pending work whatever
        // its status.
        owner.clearPendingWork()
        // Checked before the when, so a status that isBroadcastOver accepts goes to Stopped even
        // if the when also lists it.
        return if (owner.isBroadcastOver(event.broadcast.getBroadcastStatus())) {
            with(context) { state.transitionTo(PlayerState2.Stopped) }
        } else {
            // The when is a returned expression with no else, so it must cover every enum constant
            // plus null; a new status constant will not compile until it is given a branch here.
            when (event.broadcast.getBroadcastStatus()) {
                BFBroadcastEnums.Status.Streaming -> {
                    owner.resetPlayerView()
                    owner.showPlayerView()
                    owner.player.disableSeeking()
                    owner.showMessage("Streaming has begun.\nPlease wait while the broadcast loads.", true)
                    // Seeking is already disabled when StartedState is entered, and
                    // StatusChangeHandler answers the StartPlayback effect by calling startPlayer.
                    with(context) { state.transitionTo(PlayerState2.StartedState(), PlayerEffect.StartPlayback) }
                }

                BFBroadcastEnums.Status.Upcoming,
                BFBroadcastEnums.Status.Testing,
                BFBroadcastEnums.Status.Test,
                -> {
                    // Upcoming, Testing and Test get a new WaitingState() rather than a copy, plus
                    // the shortest status poll of 5000 ms.
                    with(context) { state.transitionTo(
                        PlayerState2.WaitingState(),
                        PlayerEffect.Fetch.Delayed.Status(
                            5000L
                        )
                    ) }
                }

                null -> with(context) {
                    // With no status, the loading state is kept and only a 15000 ms status fetch
                    // is emitted, the longest delay here.
                    state.dontTransition(
                        PlayerEffect.Fetch.Delayed.Status(
                            15000L
                        )
                    )
                }

                BFBroadcastEnums.Status.Unset,
                BFBroadcastEnums.Status.Adhoc,
                BFBroadcastEnums.Status.Unknown,
                BFBroadcastEnums.Status.Stopped,
                BFBroadcastEnums.Status.Archiving,
                BFBroadcastEnums.Status.Archived,
                BFBroadcastEnums.Status.Deleted,
                -> {
                    // These statuses reach this branch only when isBroadcastOver rejected them,
                    // and they wait with a 10000 ms poll.
                    with(context) { state.transitionTo(
                        PlayerState2.WaitingState(),
                        PlayerEffect.Fetch.Delayed.Status(
                            10000L
                        )
                    ) }
                }
            }
        }
    }
}
