/*
 * Maps each endpoint variant to a relative request path and flattens a JSON object into form
 * fields for a request body. path() is an exhaustive `when` over the sealed subclasses, so a new
 * subclass will not compile until it gets a branch here. Three variants put a numeric id into the
 * path. toFormFields does not depend on which endpoint it is called on.
 */
package app.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

sealed class ApiEndpoint {
    /**
     * No path has a leading slash. For example, VmapEndpoint(42) gives "api/broadcast/vmap/42".
     */
    fun path(): String = when (this) {
        is AuthAppEndpoint -> "auth/app"
        is LogoutEndpoint -> "api/client/app/logout"
        is TokenEndpoint -> "api/client/app/token"
        is CodeEndpoint -> "api/client/app/code"
        is AppAuthEndpoint -> "api/client/app/auth"
        is AppAuthStartEndpoint -> "api/client/broadcast/appAuthStart"
        is VmapEndpoint -> "api/broadcast/vmap/$vmapId"
        is BroadcastAuthEndpoint -> "api/broadcast/auth/$broadcastId"
        is GeoCheckEndpoint -> "api/broadcast/geo/$broadcastId"
        is BroadcastEndpoint -> "api/viewer/broadcast"
        is SiteEndpoint -> "api/viewer/site"
        is SectionEndpoint -> "api/viewer/section"
        is PlaylistEndpoint -> "api/viewer/playlist"
        is AccessPassesEndpoint -> "api/client/app/accesspasses"
        is PurchaseHistoryEndpoint -> "api/client/app/purchasehistory"
        is CurrentBroadcastEndpoint -> "api/client/videoSourceSchedule/currentBroadcast"
        is VideoSourceScheduleEndpoint -> "api/client/videoSourceSchedule"
        is AuthCodeEndpoint -> "auth/code"
    }

    /**
     * Throws if jsonElement is not a JSON object. Nested objects fit neither branch below, so they
     * are silently left out.
     */
    fun toFormFields(jsonElement: JsonElement): List<Pair<String, String>> {
        val jsonObject = jsonElement.jsonObject
        val result = mutableListOf<Pair<String, String>>()

        // Fields come out in the object's entry order, and each key appears at most once.
        jsonObject.entries.forEach {
            val primitive = it.value as? JsonPrimitive
            if (primitive != null) {
                // Blank values such as "" or "  " are dropped instead of being sent as empty
                // fields.
                if (primitive.content.isNotBlank()) {
                    result.add(Pair(it.key, it.value.jsonPrimitive.content))
                }
            }

            val array = it.value as? JsonArray
            // Empty arrays are omitted. Other arrays become one comma-joined value of each
            // element's toString, so [1,2,3] becomes "1,2,3".
            if (array != null && array.isNotEmpty()) {
                result.add(Pair(it.key, array.joinToString(",")))
            }
        }

        return result.toList()
    }

    /**
     * Variants without parameters are singletons. VmapEndpoint, BroadcastAuthEndpoint and
     * GeoCheckEndpoint are classes because each carries an id.
     */
    object AuthAppEndpoint: ApiEndpoint()
    object LogoutEndpoint: ApiEndpoint()
    object TokenEndpoint: ApiEndpoint()
    object CodeEndpoint: ApiEndpoint()
    object AppAuthEndpoint: ApiEndpoint()
    object AppAuthStartEndpoint: ApiEndpoint()
    class VmapEndpoint(val vmapId: Long): ApiEndpoint()
    class BroadcastAuthEndpoint(val broadcastId: Long): ApiEndpoint()
    class GeoCheckEndpoint(val broadcastId: Long): ApiEndpoint()
    object BroadcastEndpoint: ApiEndpoint()
    object SiteEndpoint: ApiEndpoint()
    object SectionEndpoint: ApiEndpoint()
    object PlaylistEndpoint: ApiEndpoint()
    object AccessPassesEndpoint: ApiEndpoint()
    object PurchaseHistoryEndpoint: ApiEndpoint()
    object CurrentBroadcastEndpoint: ApiEndpoint()
    object VideoSourceScheduleEndpoint: ApiEndpoint()
    object AuthCodeEndpoint: ApiEndpoint()
}
