/*
 * Tests two foundation helpers: broadcast Status parsing from server text, and the GUID held by
 * BFCache.
 */
package com.brivaza.bfsdk

import androidx.test.core.app.ApplicationProvider
import com.brivaza.bfsdk.models.general.BFBroadcastEnums.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    @Test
    fun statusFromServerTextAndUnknownText() {
        // A trailing newline must not stop the match, and unknown text maps to Unknown.
        assertEquals(Status.Streaming, Status.fromString("streaming\n"))
        assertEquals(Status.Unknown, Status.fromString("on-air"))
    }

    @Test
    fun guidIsKeptAcrossCalls() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val guid = BFCache.getGUID(context)
        assertEquals(36, guid.length)
        // A second call must return the same text rather than a new one.
        assertEquals(guid, BFCache.getGUID(context))
    }
}
