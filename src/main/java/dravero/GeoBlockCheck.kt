package dravero

import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.vmap.VMAP

/**
 * Decides whether the device may watch a broadcast from where it is.
 */
interface GeoBlockCheck {
    /** Allows access or throws a [DraveRoException]. */
    suspend fun checkAccess(vmap: VMAP): GeoBlockResult

    /** The location sent with the last allowed check; null until one passes. */
    fun getLocationInfo(): Locator.Info?
}
