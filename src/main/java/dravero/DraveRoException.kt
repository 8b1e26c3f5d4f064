package dravero

import com.brivaza.bfsdk.models.api.BFBroadcast

/**
 * Extends Throwable directly rather than Exception, so handlers catching Exception will not catch
 * these.
 */
sealed class DraveRoException : Throwable() {
    /** Thrown when the geo check reports [forBroadcast] as blocked in the device's region. */
    data class IsInGeoBlockedRegion(val forBroadcast: BFBroadcast, val blockMessage: String) :
        DraveRoException()

    /** Thrown when the location of the device could not be determined or processed. */
    data class UndeterminedLocation(val blockMessage: String?) : DraveRoException()

    /**
     * These singletons carry no block message, unlike the data classes above.
     */
    object ServiceUnavailable : DraveRoException()

    /** Thrown when none of the allowed location sources has the permissions it needs. */
    data class DeviceDoesNotHaveRequiredPermissions(val blockMessage: String?) :
        DraveRoException()

    /** Thrown when the device lacks the features needed by every allowed location source. */
    data class DeviceDoesNotHaveRequiredFeatures(val blockMessage: String?) :
        DraveRoException()

    object RequestTimedOut : DraveRoException()

    object NoLocationProvider : DraveRoException()
}
