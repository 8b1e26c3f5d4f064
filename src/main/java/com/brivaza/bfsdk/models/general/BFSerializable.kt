package com.brivaza.bfsdk.models.general

import kotlinx.serialization.json.Json

interface BFSerializable {
    fun toJsonString(): String

    /**
     * encodeDefaults is off, so encoding with this format leaves out properties that still hold
     * their default value.
     */
    companion object {
        /** The shared format: unknown keys from the server are ignored. */
        val serializer = Json { ignoreUnknownKeys = true }
    }
}
