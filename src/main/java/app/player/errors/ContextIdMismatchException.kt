/*
 * Its message is "current context Id: " followed by the given id.
 */
package app.player.errors

class ContextIdMismatchException (contextId: String):
    Exception("current context Id: $contextId")
