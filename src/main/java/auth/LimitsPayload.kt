package auth

import app.api.ViewerConcurrencyPolicy
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable

/**
 * How many viewers may watch at once and what happens when one more starts.
 */
@Serializable
data class LimitsPayload(
    val viewerLimit: Int,
    val concurrencyPolicy: ViewerConcurrencyPolicy
) : BFSerializable {
    /**
     * Encodes with the shared format, the same one the library decodes with.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(serializer(), this)
}
