/*
 * Checks endpoint paths, how a JSON object becomes form fields, and the names and values of the
 * API headers.
 */
package app.api

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiEndpointTest {
    @Test
    fun pathsPutIdsIntoThePath() {
        assertEquals("api/broadcast/vmap/42", ApiEndpoint.VmapEndpoint(42).path())
        assertEquals("api/broadcast/auth/7", ApiEndpoint.BroadcastAuthEndpoint(7).path())
        assertEquals("api/viewer/broadcast", ApiEndpoint.BroadcastEndpoint.path())
    }

    @Test
    fun formFieldsDropBlanksJoinArraysAndSkipObjects() {
        val json = Json.parseToJsonElement(
            """{"id":5,"name":"","space":"  ","ids":[1,2,3],"none":[],"nested":{"a":1},"on":true}"""
        )
        // Of the input, the empty and blank strings, the empty array and the nested object are
        // dropped, while 1,2,3 is joined with commas and true is kept as text.
        assertEquals(
            listOf("id" to "5", "ids" to "1,2,3", "on" to "true"),
            ApiEndpoint.SiteEndpoint.toFormFields(json)
        )
    }

    @Test
    fun onlyContentTypeHasAValue() {
        assertEquals("Content-Type" to "application/json", ApiHeader.ContentTypeHeader().header())
        // Accept has no value; for Authorization only the name is checked.
        assertNull(ApiHeader.AcceptHeader().header().second)
        assertEquals("Authorization", ApiHeader.AuthorizationHeader().header().first)
    }
}
