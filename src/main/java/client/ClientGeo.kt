package client

import app.api.ApiEndpoint
import com.brivaza.bfsdk.location.abstract_.Locator
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.Callback

/**
 * The API's geo check, sent through [sender].
 */
class ClientGeo(private val sender: ClientSender) {
    /** POSTs [info] (JSON, `null` when there is no location) as the geo check of the broadcast. */
    fun requestDraveRo(broadcastId: Long, info: Locator.Info?, callback: Callback, query: JsonElement?) {
        // A null info encodes to the body "null", so the POST is sent even when there is no
        // location.
        sender.send(ApiEndpoint.GeoCheckEndpoint(broadcastId), callback, query, Json.encodeToString(info))
    }
}
