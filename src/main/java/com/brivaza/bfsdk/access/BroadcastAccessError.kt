package com.brivaza.bfsdk.access

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.api.BFBroadcast

/**
 * Why a broadcast cannot be watched, as what the app should present.
 */
sealed class BroadcastAccessError : Throwable() {
    /** An alert with the default text of [code]. */
    data class PresentAlert(val code: BFAlertCode) : BroadcastAccessError()

    /** An alert of [code] with the given text. */
    data class PresentAlertWithCustomMessage(val code: BFAlertCode, override val message: String) :
        BroadcastAccessError()

    /** The login of the site at [domain]. */
    data class PresentLogin(val domain: String) : BroadcastAccessError()

    /** The purchase of [accessPass] for [broadcast]. */
    data class PresentAccessPassPurchaser(val broadcast: BFBroadcast, val accessPass: String) :
        BroadcastAccessError()
}
