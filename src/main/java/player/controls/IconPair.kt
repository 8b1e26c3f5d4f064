/*
 * Two-state icon contract: first and second icons, plus an unfocused form of each.
 */
package player.controls

interface IconPair {
    fun firstIcon(): Any
    fun secondIcon(): Any
    fun secondUnfocusedIcon(): Any
    fun firstUnfocusedIcon(): Any
}
