/*
 * Defines how the BroadcastStreaming state reacts to events; an instance is passed to the state
 * machine graph builder as a function. It registers an enter listener, a refresh handler, the
 * failure handlers that adRequest supplies, and per-event transitions. A status change resets the
 * state-file failure count and either emits Stopped or schedules a state-file check in 20 s. Most
 * playback changes keep the current state and act on adRequest directly. Content completion, a
 * not-found fetch or a load leave for Idle, and a block without geo-blocking leaves for
 * PlayerInErrorState.
 */
package app.player.state

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.tinder.StateMachine

class PlayerStateBuilder(
    private val adRequest: AdRequestBase
) : (StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.BroadcastStreaming>) -> Unit {

    /**
     * with(state) makes transitionTo resolve against this builder, while copy inside each handler
     * comes from the current BroadcastStreaming state.
     */
    override fun invoke(state: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.BroadcastStreaming>){
        with(state) {

        state.onEnter(StreamingEnterListener(adRequest))

        state.on<PlayerEvent.Refresh>(RefreshHandler(adRequest, state))

        adRequest.handleFetchFailures(state)

        state.on<PlayerEvent.Broadcast.StatusChanged> { event ->
            when (event.status) {
                BFBroadcastEnums.Status.Archiving,
                BFBroadcastEnums.Status.Archived,
                BFBroadcastEnums.Status.Deleted,
                BFBroadcastEnums.Status.Stopped -> {
                    // copy zeroes only the state-file count and keeps vmapFetchFailureCount.
                    transitionTo(copy(stateFileFetchFailureCount = 0), PlayerEffect.Stopped)
                }

                else -> transitionTo(copy(stateFileFetchFailureCount = 0), PlayerEffect.Delay.Timed.StateFile(20_000L))
            }
        }

        state.on<PlayerEvent.FetchResult.FetchSkipped>(FetchSkippedHandler(state))

        state.on<PlayerEvent.FetchResult.FetchNotFound> {
            // Idle is entered with no wait, while Loaded below waits the default Vmap delay of
            // 5000 ms.
            transitionTo(PlayerState2.Idle, PlayerEffect.Delay.Immediate)
        }

        state.on<PlayerEvent.Loaded> {
            transitionTo(PlayerState2.Idle, PlayerEffect.Delay.Timed.Vmap())
        }

        state.on<PlayerEvent.PlaybackChanged> { event ->
            when (event.playbackState) {
                PlaybackState.Buffering,
                PlaybackState.Stalled -> {
                    // Pending work is cancelled before a new check is chosen; a null effect keeps
                    // the state and schedules nothing.
                    adRequest.cancelPending()
                    // Schedule a short re-check unless a fetch is already in flight.
                    if (!adRequest.isFetching) {
                        transitionTo(this, PlayerEffect.Delay.Timed.StateFile(2_000L))
                    } else {
                        transitionTo(this, null)
                    }
                }

                PlaybackState.Error -> {
                    adRequest.cancelPending()
                    // If lastError is null, the fixed message is shown instead.
                    val errorMsg = adRequest.lastError ?: "Player Error.\nPlease try again later."
                    transitionTo(this, PlayerEffect.CheckStateFileAfterError(errorMessage = errorMsg))
                }

                PlaybackState.AdPlaying -> {
                    adRequest.cancelPending()
                    transitionTo(this, null)
                }

                      // Playing means recovery worked, so errors and counters are cleared and the
                      // status is fetched again.
                      PlaybackState.Playing -> {
                          // Seeking is only enabled for content playback.
                          if (adRequest.mediaType == MediaType.Content) {
                              adRequest.player.enableSeeking()
                              adRequest.playerUi?.setControlsEnabled(true)
                          }
                          adRequest.clearErrors()
                          adRequest.resetCounters()
                          adRequest.refreshStatus()
                          transitionTo(this, null)
                      }

                PlaybackState.Complete -> {
                    when (adRequest.mediaType) {
                        // Finished content goes to Idle at once, while NetworkId media is reset
                        // and refreshed in place.
                        MediaType.Content -> transitionTo(PlayerState2.Idle, PlayerEffect.Delay.Immediate)
                        MediaType.NetworkId -> {
                            adRequest.resetState()
                            adRequest.clearErrors()
                            adRequest.resetCounters()
                            adRequest.refreshStatus()
                            transitionTo(this, null)
                        }
                        else -> {
                            transitionTo(this, null)
                        }
                    }
                }

                PlaybackState.Blocked -> {
                    // Geo-blocking resets the state and stays; any other block enters the error
                    // state with geoBlockUnset and no effect.
                    if (adRequest.isGeoBlocked()) {
                        adRequest.resetState()
                        transitionTo(this, null)
                    } else {
                        transitionTo(PlayerState2.PlayerInErrorState(BFAlertCode.geoBlockUnset))
                    }
                }

                else -> transitionTo(this, null)
            }
        }
        }
    }

}
