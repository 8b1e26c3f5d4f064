/*
 * Abstract base requiring subclasses to supply a no-argument, result-less execute method.
 */
package app.callback

abstract class Callback2 {
    abstract fun execute()
}
