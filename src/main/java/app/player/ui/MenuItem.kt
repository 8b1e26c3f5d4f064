/*
 * Holds a menu entry's title, id and mutable selection flag.
 */
package app.player.ui

data class MenuItem(
    val title: String,
    var selected: Boolean,
    val id: Int
)
