/*
 * Abstract base with one abstract execute method taking and returning nothing.
 */
package app.callback

abstract class Handler2 {
    abstract fun execute()
}
