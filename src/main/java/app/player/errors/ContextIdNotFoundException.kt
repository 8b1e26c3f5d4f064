/*
 * Uses the same message form as ContextIdMismatchException, so only the type tells them apart.
 */
package app.player.errors

class ContextIdNotFoundException(contextId: String) : Exception("current context Id: $contextId")
