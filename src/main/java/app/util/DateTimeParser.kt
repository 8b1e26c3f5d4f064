package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Locale.US keeps month and day names in English, whatever the device locale.
 */
object DateTimeParser {
    /**
     * Parses the text with the SimpleDateFormat pattern; bad text throws ParseException.
     */
    fun parse(text: String, pattern: String): Date =
        SimpleDateFormat(pattern, Locale.US).parse(text)!!
}
