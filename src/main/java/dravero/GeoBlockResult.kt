package dravero

import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.BFBroadcast

/**
 * The result of a geo-block check; a blocked region throws instead, so both results allow access.
 */
sealed class GeoBlockResult {
    /** The broadcast does not block regions, so nothing was checked. */
    object Skipped : GeoBlockResult()

    /** The geo check allowed [broadcast] at the location [info]. */
    data class Allowed(val broadcast: BFBroadcast, val info: Locator.Info) : GeoBlockResult()
}
