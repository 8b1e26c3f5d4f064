package dravero

import android.content.Context
import client.ClientCore
import client.ClientGeo
import client.ClientSender
import client.GeoResponseCallback
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFAlertCodes
import com.brivaza.bfsdk.access.geo.DraveRo
import com.brivaza.bfsdk.access.geo.DraveRoResponse
import com.brivaza.bfsdk.location.LocationUtil
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.vmap.VMAP
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Implementation of [GeoBlockCheck].
 *
 * Checks whether the broadcast is region blocking, resolves the device location through the
 * available location sources and asks the backend geo check whether access is allowed.
 */
class DraveRoService(
    private val context: Context,
    private val clientCore: ClientCore,
    private val clientGeo: ClientGeo,
    private val clientSender: ClientSender,
    private val locator: Locator,
    private val broadcast: BFBroadcast
) : GeoBlockCheck {

    /**
     * Set only after a check passes, so a blocked or failed check leaves the previous value in
     * place; null until the first allowed result.
     */
    private var lastInfo: Locator.Info? = null

    /** @see [GeoBlockCheck.getLocationInfo] */
    override fun getLocationInfo(): Locator.Info? = lastInfo

    /**
     * Perform the full geo-block check pipeline.
     *
     * Order of operations:
     * 1. Short-circuit if the broadcast is not region blocking
     * 2. Prepare the paid locator when paid geo location is used
     * 3. Check device feature availability (GMS wifi, GMS cell, native)
     * 4. Check permissions for the available sources
     * 5. Resolve location: paid locator first, then untrusted native location
     * 6. If geocoding is enabled → process the location through the locator
     * 7. Query the backend geo check
     * 8. If blocked → throw with the block message
     * 9. Store resolved info and return Allowed
     *
     * @throws DraveRoException.IsInGeoBlockedRegion — the geo check reports the region as blocked
     * @throws DraveRoException.DeviceDoesNotHaveRequiredFeatures — no allowed location source is available on the device
     * @throws DraveRoException.DeviceDoesNotHaveRequiredPermissions — no allowed location source has its permissions
     * @throws DraveRoException.UndeterminedLocation — location could not be resolved or processed
     */
    override suspend fun checkAccess(vmap: VMAP): GeoBlockResult {
        // No geo blocking for this broadcast, short circuit
        if (!broadcast.isRegionBlocking()) return GeoBlockResult.Skipped

        // Prepared before any feature or permission checks so the paid locator is ready by the
        // time locateWithFallbacks calls locatePaid.
        val isUsingPaidGeoLocator = vmap.usePaidGeoLocation()
        if (isUsingPaidGeoLocator)
            locator.preparePaidLocation()

        val allowUntrustedLocation = vmap.allowUntrustedGeoLocation()
        // IP lookup counts only with the paid locator; allowIpLookup() alone never enables it.
        val allowIpLookup = vmap.usePaidGeoLocation() && vmap.allowIpLookup()

        // Feature availability
        val hasCellularFeatureGms =
            LocationUtil.CellReceiver.featureAvailable(context.applicationContext)
        val hasWifiFeatureGms = LocationUtil.WifiReceiver.featureAvailable(context.applicationContext)
        val hasWifiOrCellularFeatureGms = hasWifiFeatureGms || hasCellularFeatureGms
        val hasLocalBsFeature = LocationUtil.Native.featureAvailable(context)

        // Permissions
        val canWifi = LocationUtil.WifiReceiver.permissionsGranted(context.applicationContext)
        val canCell = LocationUtil.CellReceiver.permissionsGranted(context.applicationContext)
        val canWifiOrCell = canWifi || canCell
        val canLocalBs = LocationUtil.Native.permissionsGranted(context.applicationContext)
        // Uses the same native permission check as canLocalBs, so IP lookup is permitted exactly
        // when native location is.
        val canIpLookup = LocationUtil.Native.permissionsGranted(context.applicationContext)

        // IP lookup needs no device feature here, so allowing it alone is enough to pass the
        // feature gate.
        val canRequestAnyLocation = (isUsingPaidGeoLocator && hasWifiOrCellularFeatureGms) ||
                (allowUntrustedLocation && hasLocalBsFeature) || allowIpLookup

        // Even when failing early, the backend is asked with no location so its block message can
        // be passed on in the exception.
        if (!canRequestAnyLocation) {
            val check = fetchDraveRo(broadcast = broadcast, location = null)
            throw DraveRoException.DeviceDoesNotHaveRequiredFeatures(check.blockMessage)
        } else {
            // Mirrors canRequestAnyLocation with permissions in place of features; reached only
            // when at least one source has the needed feature.
            val canRequestLocation =
                ((isUsingPaidGeoLocator && canWifiOrCell) || (allowUntrustedLocation && canLocalBs)) ||
                        (allowIpLookup && canIpLookup)

            if (!canRequestLocation) {
                val check = fetchDraveRo(broadcast = broadcast, location = null)
                throw DraveRoException.DeviceDoesNotHaveRequiredPermissions(check.blockMessage)
            }
        }

        // Feature and permission must both hold per source; the gates above pass when any single
        // source qualifies, so these narrow it to sources that can actually run.
        val canDoPaidLocation = hasWifiOrCellularFeatureGms && canWifiOrCell
        val canDoUntrustedLocation = hasLocalBsFeature && canLocalBs

        val info = locateWithFallbacks(
            vmap = vmap,
            isUsingPaidGeoLocator = isUsingPaidGeoLocator,
            canDoPaidLocation = canDoPaidLocation,
            allowUntrustedLocation = allowUntrustedLocation,
            canDoUntrustedLocation = canDoUntrustedLocation,
            canIpLookup = canIpLookup
        ) ?: throw DraveRoException.UndeterminedLocation(null)

        // When paid geocoding is off this returns info unchanged, so the null branch only applies
        // to geocoding.
        val infoProcessed = resolveLocation(vmap = vmap, info = info)
            ?: throw DraveRoException.UndeterminedLocation("Failed to process location")

        val checked = fetchDraveRo(broadcast = broadcast, location = infoProcessed)
        // Without a backend message a default alert text is used, so the exception always carries
        // a non-null message.
        if (checked.blocked) {
            val reason = checked.blockMessage
                ?: BFAlertCodes.formatErrorMessage(BFAlertCode.geoBlockIsInGeoBlockedRegion)
            throw DraveRoException.IsInGeoBlockedRegion(
                forBroadcast = broadcast,
                blockMessage = reason
            )
        }

        lastInfo = infoProcessed
        return GeoBlockResult.Allowed(broadcast, infoProcessed)
    }

    /**
     * Query the backend geo check for [broadcast] with the given location.
     * A response status of 1 means the region is blocked.
     */
    private suspend fun fetchDraveRo(
        broadcast: BFBroadcast,
        location: Locator.Info?
    ): DraveRo {
        // location is null when called from the early-failure paths; it is then encoded as JSON null.
        Logd { "Checking access with Location: ${Json.encodeToString(location)}" }
        val response = suspendCoroutine<DraveRoResponse> { cont ->
            clientGeo.requestDraveRo(
                broadcast.id,
                location,
                GeoResponseCallback(cont),
                null
            )
        }
        // Any status other than 1, including unknown values, is treated as not blocked.
        return DraveRo(
            response.status == 1,
            response.message
        )
    }

    /**
     * Process [info] through the locator's paid geocoding (using the Google Maps API key)
     * when `usePaidGeoCoding()` is true; otherwise [info] is returned unchanged.
     */
    private suspend fun resolveLocation(
        vmap: VMAP,
        info: Locator.Info
    ): Locator.Info? {
        // Without geocoding the continuation resumes right away; with geocoding it resumes from
        // LocationCallback, and a location error resumes it with an exception instead of null.
        val processedLocInfo = suspendCoroutine<Locator.Info?> { cont ->
            if (!vmap.usePaidGeoCoding()) {
                cont.resume(info)
            } else
                locator.geocode(
                    clientSender,
                    context,
                    info,
                    vmap.getGoogleMapsApiKey(),
                    LocationCallback(cont)
                )
        }
        // Re-evaluates usePaidGeoCoding(); the non-geocoding branch already resumed with info, so
        // both paths yield info in that case.
        return if (vmap.usePaidGeoCoding())
            processedLocInfo
        else
            info
    }

    /**
     * Resolve the device location:
     * 1. If the paid locator is used and usable → paid location (IP lookup only when allowed and permitted)
     * 2. Otherwise, or if that yields nothing, and untrusted location is allowed and usable → native location
     * Returns `null` when no source can provide location.
     */
    private suspend fun locateWithFallbacks(
        vmap: VMAP,
        isUsingPaidGeoLocator: Boolean,
        canDoPaidLocation: Boolean,
        allowUntrustedLocation: Boolean,
        canDoUntrustedLocation: Boolean,
        canIpLookup: Boolean
    ): Locator.Info? {
        // Paid location is tried first; a null result falls through to the native source rather
        // than failing.
        if (isUsingPaidGeoLocator && canDoPaidLocation) {
            val result = locator.locatePaid(
                context,
                vmap.getGoogleMapsApiKey(),
                vmap.allowIpLookup() && canIpLookup,
                true
            )
            if (result != null) return result
        }
        // Native location is the last source; its result, null included, is returned as is.
        if (allowUntrustedLocation && canDoUntrustedLocation)
            return locator.locateUntrusted(context)
        return null
    }

}
