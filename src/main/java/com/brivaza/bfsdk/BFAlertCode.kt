/*
 * Lists the alert codes the library raises and maps each one to its default text for the user.
 * BroadcastAccessError.PresentAlert carries a code whose text comes from formatErrorMessage, while
 * PresentAlertWithCustomMessage brings its own text.
 */
package com.brivaza.bfsdk

enum class BFAlertCode {
    misc,
    broadcastDomainInvalid,
    userCurrentlyNotLoggedIn,
    tooManyUsersOnAccount,
    geoBlockFailedToGetVMap,
    geoBlockNoVmapIP,
    geoBlockUndeterminedLocation,
    geoBlockIsInGeoBlockedRegion,
    geoBlockDeviceDoesNotHaveRequiredFeatures,
    geoBlockDeviceDoeNotHaveRequiredPermissions,
    geoBlockUnset,
    generalPlayerViewError,
    failedToLoadStateFile
}

object BFAlertCodes {
    /** The default text shown for each alert code. */
    fun formatErrorMessage(code: BFAlertCode): String = when (code) {
        // The when is an expression with no else, so a new BFAlertCode value won't compile until
        // it gets a text here; a \n inside a text splits it across two lines.
        BFAlertCode.misc -> "Something went wrong.\nPlease try again later."
        BFAlertCode.broadcastDomainInvalid -> "This broadcast has an invalid domain."
        BFAlertCode.userCurrentlyNotLoggedIn -> "Please log in to watch this broadcast."
        BFAlertCode.tooManyUsersOnAccount -> "Too many viewers are watching on this account."
        BFAlertCode.geoBlockFailedToGetVMap -> "Could not check your region.\nPlease try again later."
        BFAlertCode.geoBlockNoVmapIP -> "The region check is unavailable.\nPlease try again later."
        BFAlertCode.geoBlockUndeterminedLocation -> "Your location could not be determined."
        BFAlertCode.geoBlockIsInGeoBlockedRegion -> "This broadcast is not available in your region."
        BFAlertCode.geoBlockDeviceDoesNotHaveRequiredFeatures -> "This device cannot determine its location."
        BFAlertCode.geoBlockDeviceDoeNotHaveRequiredPermissions -> "Location permission is needed to watch this broadcast."
        // geoBlockUnset gets a general blocked text, not one that names the region.
        BFAlertCode.geoBlockUnset -> "This broadcast is blocked."
        BFAlertCode.generalPlayerViewError -> "The broadcast could not be played.\nPlease try again later."
        BFAlertCode.failedToLoadStateFile -> "The broadcast status could not be loaded."
    }
}
