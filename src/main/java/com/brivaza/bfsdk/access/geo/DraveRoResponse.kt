package com.brivaza.bfsdk.access.geo

import kotlinx.serialization.Serializable

/**
 * The geo check's JSON answer; status 1 means blocked.
 */
@Serializable
data class DraveRoResponse(val status: Int, val message: String? = null)
