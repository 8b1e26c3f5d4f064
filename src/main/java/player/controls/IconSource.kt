/*
 * Single-icon contract, where implementations return one drawable resource id from icon().
 */
package player.controls

interface IconSource {
    fun icon(): Any
}
