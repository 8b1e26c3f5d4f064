package com.brivaza.bfsdk.models.vmap

/**
 * Analytics stream settings from the VMAP: a stream name, b region, c access key id, d secret key,
 * e heart-beat duration in ms, f common transaction id.
 */
class KinesisInfo(
    val a: String?,
    val b: String,
    val c: String,
    val d: String,
    private val e: Int,
    val f: String?
) {
    /** The heart-beat duration in ms. */
    fun a(): Int = e
}
