package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.Serializable
import model.MessageType

/**
 * A heart beat: c duration (s), d time played since the last heart beat (s), e platform type,
 * f time stamp (epoch seconds), g broadcast uuid, h account id, i content id, j vmap id, k common
 * transaction id, l os, m os version, n app name, o app version, p sdk version, u session id,
 * v player uuid, w message type.
 */
@Serializable
class HeartBeatMessage(
    val c: Long,
    val d: Long,
    val e: Int,
    val f: Long,
    val g: String,
    val h: Long,
    val i: Long,
    val j: Long,
    val k: String?,
    val l: String,
    val m: String,
    val n: String,
    val o: String,
    val p: String,
    val u: String?,
    val v: String,
    val w: MessageType
) : BaseMessage()
