/*
 * Tests kotlinx.serialization use for server data: the two date serializers on a sample class,
 * their results under many threads at once, and the shared BFSerializable JSON settings on paged
 * responses. Page tests decode server text and check enum and nested values. They then encode back
 * and compare whole strings, so the expected text fixes key names, null handling and the dropping
 * of unknown keys.
 */
package app.serialization

import com.brivaza.bfsdk.clientapi.response.PlaylistResponse
import com.brivaza.bfsdk.clientapi.response.SectionResponse
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class SerializationTest {
    /**
     * Holds one required date and one nullable date, each with its own serializer.
     */
    @Serializable
    class Dated(
        @Serializable(with = DateSerializer::class) val start: Date,
        @Serializable(with = NullableDateSerializer::class) val end: Date?
    )

    @Test
    fun datesRoundTripInTheServerPattern() {
        val text = """{"start":"2026-03-01T10:20:30","end":"2026-03-02T00:00:00"}"""
        val dated = Json.decodeFromString<Dated>(text)
        /**
         * The decoded date must equal what the serializer's own formatter makes of the same text.
         */
        assertEquals(DateSerializer.formatter.parse("2026-03-01T10:20:30"), dated.start)
        /**
         * Encoding must give back the exact input text.
         */
        assertEquals(text, Json.encodeToString(Dated.serializer(), dated))
        /**
         * The nullable serializer writes null as JSON null and reads it back as null.
         */
        assertEquals("null", Json.encodeToString(NullableDateSerializer.instance, null))
        assertNull(Json.decodeFromString(NullableDateSerializer.instance, "null"))
    }

    @Test
    fun datesStayRightOnManyThreadsAtOnce() {
        // Twenty-eight texts, one per day number from 1 to 28, so parallel tasks work on different
        // values.
        val texts = (1..28).map { """{"start":"2026-03-%02dT10:20:30","end":"2026-04-%02dT00:00:00"}""".format(it, it) }
        val pool = Executors.newFixedThreadPool(4)
        // 4,000 tasks on 4 threads each decode and re-encode text i % 28; runCatching turns any
        // thrown error into null.
        val results = pool.invokeAll(List(4_000) { i ->
            Callable { runCatching { Json.encodeToString(Dated.serializer(), Json.decodeFromString(texts[i % 28])) }.getOrNull() }
        })
        pool.shutdown()
        // Every result must match its input, so a null or any altered date counts as a mismatch.
        assertEquals(0, results.indices.count { results[it].get() != texts[it % 28] })
    }

    @Test
    fun pagesDecodeServerKeysAndWriteThemBack() {
        val playlists = """{"playlists":[{"id":1,"name":"News"}],"page":2,"item_count":1,"num_pages":3,""" +
            """"per_page":10,"sort_by":"name","sort_dir":"desc","extra":0}"""
        // The unknown key extra is ignored on decode and is absent from the re-encoded text.
        val page = BFSerializable.serializer.decodeFromString<PlaylistResponse>(playlists)
        // The text desc maps to Descending.
        assertEquals(BFSortableEnums.SortDir.Descending, page.sortDir)
        assertEquals("News", page.playlists.single().name)
        assertEquals(
            """{"playlists":[{"id":1,"name":"News"}],"page":2,"item_count":1,"num_pages":3,""" +
                """"per_page":10,"sort_by":"name","sort_dir":"desc"}""",
            page.toJsonString()
        )
        val sections = """{"sections":[],"page":1,"item_count":null,"num_items":0,"num_pages":1,""" +
            """"per_page":10,"sort_by":null,"sort_dir":"asc"}"""
        val section = BFSerializable.serializer.decodeFromString<SectionResponse>(sections)
        assertEquals(BFSortableEnums.SortDir.Ascending, section.sortDir)
        // Null values are written back as null rather than left out.
        assertEquals(
            """{"sections":[],"page":1,"item_count":null,"num_items":0,"num_pages":1,"per_page":10,""" +
                """"sort_by":null,"sort_dir":"asc"}""",
            section.toJsonString()
        )
        // A sort direction outside the known values fails the decode.
        assertThrows(SerializationException::class.java) {
            BFSerializable.serializer.decodeFromString<SectionResponse>(sections.replace("asc", "up"))
        }
    }
}
