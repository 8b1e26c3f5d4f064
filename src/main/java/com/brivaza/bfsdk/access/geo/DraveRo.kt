package com.brivaza.bfsdk.access.geo

/**
 * The geo check's verdict: whether the region is blocked, and the server's message if it sent one.
 */
data class DraveRo(val blocked: Boolean, val blockMessage: String?)
