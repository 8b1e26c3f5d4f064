/*
 * A serializable playlist record that holds only its numeric id and name.
 */
package com.brivaza.bfsdk.models.api

import kotlinx.serialization.Serializable

@Serializable
data class BFPlaylist(val id: Long, val name: String)
