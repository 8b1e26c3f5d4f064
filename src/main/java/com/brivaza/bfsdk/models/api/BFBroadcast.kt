package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A broadcast as the API sends it.
 */
@Serializable
data class BFBroadcast(
    val id: Long,
    val domain: String? = null,
    @SerialName("require_login")
    val requireLogin: BFRequireLogin = BFRequireLogin.No,
    val title: String? = null,
    val description: String? = null,
    val status: String? = null,
    @SerialName("content_uri")
    private val contentUrl: String? = null,
    @SerialName("region_blocking")
    val regionBlocking: Boolean = false,
    /** The file whose text is the broadcast's current status. */
    @SerialName("state_file_url")
    val stateFileUrl: String? = null
) {
    /**
     * The JSON carries "no" or "yes". Any other text fails the decoding of the whole broadcast,
     * since the shared format does not coerce values.
     */
    @Serializable
    enum class BFRequireLogin {
        @SerialName("no") No,
        @SerialName("yes") Yes
    }

    /** Null when the API sent no status. */
    fun getBroadcastStatus(): BFBroadcastEnums.Status? = status?.let { BFBroadcastEnums.Status.fromString(it) }

    /**
     * Gives an empty string when the API sent no content URI, so callers always get a non-null
     * value.
     */
    fun getContentUri(): String = contentUrl ?: ""

    fun isRegionBlocking(): Boolean = regionBlocking
}
