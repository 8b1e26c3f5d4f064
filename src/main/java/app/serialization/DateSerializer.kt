/*
 * Converts Date to and from yyyy-MM-dd'T'HH:mm:ss text through one SimpleDateFormat in the
 * companion, using the US locale and the JVM's default time zone. SimpleDateFormat keeps mutable
 * state, so both directions lock on that shared formatter.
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

class DateSerializer: KSerializer<Date> {
    companion object {
        /// Single instance
        val instance = DateSerializer()

        /// Static descriptor
        private val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1",
                PrimitiveKind.STRING)

        /// Formatter for handling dates
        val formatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss",
            Locale.US)
    }

    override fun deserialize(decoder: Decoder): Date {
        val string = decoder.decodeString()
        // SimpleDateFormat is lenient by default, so a month of 13 rolls over into the next year
        // instead of failing; unparseable text throws ParseException before the elvis is reached.
        return synchronized(formatter) { formatter.parse(string) } ?: throw Exception("Could not parse Date: $string using format yyyy'-'MM'-'dd'T'HH':'mm':'ss")
    }

    override val descriptor: SerialDescriptor
        get() = DateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Date) {
        // The pattern has no milliseconds, so a Date with 500 ms writes the same text as its
        // whole-second value and reads back without them.
        encoder.encodeString(synchronized(formatter) { formatter.format(value) })
    }
}
