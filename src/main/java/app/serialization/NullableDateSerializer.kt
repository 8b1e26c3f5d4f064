/*
 * Nullable counterpart of DateSerializer, with the same pattern and locale but its own formatter
 * and serial name, so locking here never waits on DateSerializer. Reading checks the null mark
 * first and returns null without touching the formatter. Writing sends a null marker for null and
 * formatted text otherwise.
 */
package app.serialization

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a missing date as null.
 */
class NullableDateSerializer: KSerializer<Date?> {
    companion object {
        /// Single instance
        val instance = NullableDateSerializer()

        /// Static descriptor
        private val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable",
                PrimitiveKind.STRING)

        /// Formatter for handling dates
        val formatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss",
            Locale.US)
    }

    override fun deserialize(decoder: Decoder): Date? {
        // decodeNotNullMark is false when the input holds a null, and then no string is read at
        // all.
        if (!decoder.decodeNotNullMark()) return decoder.decodeNull()
        val string = decoder.decodeString()
        // Bad text throws ParseException rather than giving null.
        return synchronized(formatter) { formatter.parse(string) }
    }

    override val descriptor: SerialDescriptor
        get() = NullableDateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Date?) {
        if (value != null) {
            // Milliseconds are dropped here too, because the pattern stops at seconds.
            encoder.encodeString(synchronized(formatter) { formatter.format(value) })
        } else {
            encoder.encodeNull()
        }
    }
}
