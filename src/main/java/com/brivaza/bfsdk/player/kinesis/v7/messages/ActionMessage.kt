package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.Serializable
import model.MessageType

/**
 * An action of the viewer: c action, d platform type, e time stamp (epoch seconds), f broadcast
 * uuid, g account id, h content id, i vmap id, j common transaction id, k os, l os version,
 * m app name, n app version, o sdk version, t session id, u player uuid, v message type.
 */
@Serializable
class ActionMessage(
    val c: Action,
    val d: Int,
    val e: Long,
    val f: String,
    val g: Long,
    val h: Long,
    val i: Long,
    val j: String?,
    val k: String,
    val l: String,
    val m: String,
    val n: String,
    val o: String,
    val t: String?,
    val u: String,
    val v: MessageType
) : BaseMessage()
