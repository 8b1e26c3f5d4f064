/*
 * Keeps action, first-play and heart-beat messages in insertion-ordered maps keyed by a Long, and
 * compares two action messages.
 */
package kinesis

import com.brivaza.bfsdk.player.kinesis.v7.messages.ActionMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.BaseMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.HeartBeatMessage

class MessageStore {
	var actionMessages: LinkedHashMap<Long, ActionMessage> = LinkedHashMap()
	var firstPlayMessages: LinkedHashMap<Long, ActionMessage> = LinkedHashMap()
	var heartBeatMessages: LinkedHashMap<Long, HeartBeatMessage> = LinkedHashMap()

	fun getActionMessage(accountId: Long): ActionMessage? {
		return actionMessages[accountId]
	}

	/**
	 * True only when e differs and at least one of g, u, j or t differs; both arguments must be
	 * ActionMessage or the cast throws.
	 */
	fun isDistinct(message1: BaseMessage, message2: BaseMessage): Boolean {
		val g: Boolean = (message1 as ActionMessage).g != (message2 as ActionMessage).g
		val u = message1.u != message2.u
		val j = message1.j != message2.j
		val t = message1.t != message2.t
		val e = message1.e != message2.e
		return (g || u || j || t) && e
	}

}
