/*
 * Same as ErrorMessageGetter: a missing state and a missing message both give null.
 */
package app.content

class ErrorMessageLookup(private val controller: VmapListener) : () -> String? {
    override fun invoke(): String? {
        return controller.playerState?.errorMessage
    }
}
