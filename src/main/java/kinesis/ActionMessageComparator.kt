package kinesis

import com.brivaza.bfsdk.player.kinesis.v7.messages.ActionMessage

/**
 * Orders action messages newest first, by their time stamp e.
 */
class ActionMessageComparator : Comparator<ActionMessage> {
	/**
	 * The arguments are swapped for a descending order, e.g. e = 20 sorts before e = 10.
	 */
	override fun compare(o1: ActionMessage, o2: ActionMessage): Int = o2.e.compareTo(o1.e)
}
