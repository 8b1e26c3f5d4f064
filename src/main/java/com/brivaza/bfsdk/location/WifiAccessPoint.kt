package com.brivaza.bfsdk.location

/**
 * A Wi-Fi access point seen in a scan.
 */
data class WifiAccessPoint(
    val macAddress: String,
    val signalStrength: Int,
    val age: Int,
    val channel: Int
)
