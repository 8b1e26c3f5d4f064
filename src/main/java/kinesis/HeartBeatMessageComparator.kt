package kinesis

import com.brivaza.bfsdk.player.kinesis.v7.messages.HeartBeatMessage

/**
 * Orders heart beats newest first, by their time stamp f.
 */
class HeartBeatMessageComparator : Comparator<HeartBeatMessage> {
	/**
	 * The arguments are swapped for a descending order, e.g. f = 20 sorts before f = 10.
	 */
	override fun compare(o1: HeartBeatMessage, o2: HeartBeatMessage): Int = o2.f.compareTo(o1.f)
}
