/*
 * Callback that sends a Reset event into the owner's state machine.
 */
package app.player.state

class ResetToIdleAction(
    val owner: VideoPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.stateMachine.transition(PlayerEvent.Reset)
    }
}
