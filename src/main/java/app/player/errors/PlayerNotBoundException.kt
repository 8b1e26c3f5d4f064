/*
 * Takes no arguments and has a fixed message, so callers can tell it apart only by its type.
 */
package app.player.errors

class PlayerNotBoundException : Exception("PlayerServiceWasNotBoundToAnyContext")
