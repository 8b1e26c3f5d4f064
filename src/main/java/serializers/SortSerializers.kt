/*
 * Converts the two sort enums to and from the server's strings: each subclass hands the shared
 * base its enum entries and a function giving each value's text, and the base uses that function
 * in both directions.
 */
package serializers

import com.brivaza.bfsdk.models.general.BFSortableEnums
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes and reads an enum as the server's string; unknown text fails to decode.
 */
abstract class ServerStringSerializer<T>(
    name: String,
    private val values: List<T>,
    private val text: (T) -> String
) : KSerializer<T> {
    /**
     * A primitive string descriptor, so a format writes the value as a bare string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(text(value))

    override fun deserialize(decoder: Decoder): T {
        val string = decoder.decodeString()
        // A linear search of values; if two values give the same text, the first in list order is
        // returned.
        return values.firstOrNull { text(it) == string }
            ?: throw SerializationException("Unknown value: $string")
    }
}

class SortBySerializer : ServerStringSerializer<BFSortableEnums.SortBy>(
    "SortBy", BFSortableEnums.SortBy.entries, { it.value })

class SortDirSerializer : ServerStringSerializer<BFSortableEnums.SortDir>(
    "SortDir", BFSortableEnums.SortDir.entries, { it.value })
