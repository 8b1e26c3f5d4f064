/*
 * Yields the player state's error message, or null when the state or the message is null.
 */
package app.content

class ErrorMessageGetter(private val controller: VmapListener) : () -> String? {
    override fun invoke(): String? {
        return controller.playerState?.errorMessage
    }
}
