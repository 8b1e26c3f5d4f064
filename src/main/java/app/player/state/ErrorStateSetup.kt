/*
 * Configures the error state's definition with EnterErrorAlert as its entry action, so every entry
 * into PlayerInErrorState runs that teardown and alert.
 */
package app.player.state

import com.tinder.StateMachine

class ErrorStateSetup(
    val owner: VideoPlayerViewModel,
) : (StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.PlayerInErrorState>) -> Unit {
    override fun invoke(setup: StateMachine.GraphBuilder<PlayerState2, PlayerEvent, PlayerEffect>.StateDefinitionBuilder<PlayerState2.PlayerInErrorState>) {
        setup.onEnter(EnterErrorAlert(owner))
    }
}
