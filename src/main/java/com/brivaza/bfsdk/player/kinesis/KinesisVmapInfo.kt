package com.brivaza.bfsdk.player.kinesis

import com.brivaza.bfsdk.models.vmap.KinesisInfo

/**
 * What a KinesisManager needs from the VMAP: a() account id, b() vmap id, c() broadcast uuid,
 * d() the stream settings, e() content id.
 */
class KinesisVmapInfo(
    private val a: Long,
    private val b: Long,
    private val c: String,
    private val d: KinesisInfo,
    private val e: Long
) {
    /**
     * All five values are read-only and set once, in the constructor.
     */
    fun a(): Long = a
    fun b(): Long = b
    fun c(): String = c
    fun d(): KinesisInfo = d
    fun e(): Long = e
}
