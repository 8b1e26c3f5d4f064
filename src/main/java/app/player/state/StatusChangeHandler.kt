/*
 * Listens to state machine transitions and turns each valid one that changes state or carries a
 * side effect into work on the owner. Each such transition produces a log line, a StateChanged
 * event when the state differs, and a call chosen by the effect type. Fetch effects map to
 * pollStatus or loadContent, and playback effects start the player. Stop effects tear down and
 * show a message, Reset feeds back into the machine, and Recover reloads content with fallback
 * callbacks.
 */
package app.player.state

import com.brivaza.bfsdk.adapters.BFLog
import com.tinder.StateMachine

class StatusChangeHandler(
    val owner: VideoPlayerViewModel,
) : (StateMachine.Transition<PlayerState2, PlayerEvent, PlayerEffect>) -> Unit {
    override fun invoke(transition: StateMachine.Transition<PlayerState2, PlayerEvent, PlayerEffect>) {
        if (transition is StateMachine.Transition.Valid) {
            // The comparison uses equals, so a copy with elapsed or retries raised by one counts
            // as a change and fires StateChanged.
            val stateChanged = transition.fromState != transition.toState
            if (stateChanged || transition.sideEffect != null) {
                BFLog.d("StatusChangeHandler", "${transition.fromState} -> ${transition.toState}: ${transition.sideEffect}")
                if (stateChanged) {
                    // StateChanged is sent back into the same machine from inside this listener,
                    // before the side effect below is handled.
                    owner.stateMachine.transition(PlayerEvent.StateChanged)
                }
                when (val effect = transition.sideEffect) {
                    is PlayerEffect.Fetch.Delayed.Status -> {
                        owner.pollStatus(effect.delayMs)
                    }

                    PlayerEffect.Fetch.ContentNow -> owner.loadContent()

                    is PlayerEffect.Fetch.Delayed.Content -> {
                        owner.loadContent(effect.delayMs)
                    }

                    PlayerEffect.StartPlayback -> {
                        owner.startPlayer()
                    }

                    is PlayerEffect.StopWithMessage -> {
                        owner.stopPlayback()
                        owner.cancelRequests()
                        owner.hidePlayerView()
                        owner.showMessage(effect.message, false)
                    }

                    PlayerEffect.StartAtLive -> {
                        owner.startPlayer()
                        owner.player.seekToLive()
                    }

                    PlayerEffect.Fetch.StatusNow -> {
                        owner.pollStatus()
                    }

                    // A Reset effect is re-sent as a Reset event, the same thing ResetToIdleAction
                    // does.
                    PlayerEffect.Reset -> {
                        owner.stateMachine.transition(PlayerEvent.Reset)
                    }

                    is PlayerEffect.Recover -> {
                        // Recover gives loadContent FailedLoadAlert for a failed load and
                        // ResetToIdleAction for reaching the elapsed limit.
                        owner.loadContent(
                            onFailedLoad = FailedLoadAlert(owner),
                            onMaxElapsed = ResetToIdleAction(owner)
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
