/*
 * Decides whether a broadcast may be played by running a fixed sequence of gates, turning each
 * refusal into a BroadcastAccessError that names the alert or screen to show. loadAccessData
 * checks the domain and asks the login checker. It then runs checkGeoBlock, authenticate and
 * checkConcurrency in that order, and the first gate that throws stops the sequence. When every
 * gate passes, it bundles the broadcast, the authenticator's limits and the geo-block location
 * info into an AccessResult. All collaborators are injected, and the class keeps no state of its
 * own beyond the log tag.
 */
package app.access

import android.content.Context
import androidx.lifecycle.ViewModel

import auth.AccessResult
import auth.AuthException
import auth.AuthResult
import auth.Authenticator

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.access.BroadcastAccessError
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.vmap.VMAP

import concurrency.ConcurrencyCheck

import login.LoginChecker

import dravero.GeoBlockCheck
import dravero.GeoBlockResult
import dravero.DraveRoException

import sessions.ConcurrencyCheckResult

class AccessViewModel(
    val broadcast: BFBroadcast,
    private val loginChecker: LoginChecker,
    private val authenticator: Authenticator,
    private val geoBlockCheck: GeoBlockCheck,
    private val concurrencyCheck: ConcurrencyCheck,
    private val vmap: VMAP
): ViewModel() {

    private val tag = "ACCESS"

    suspend fun checkConcurrency() {
        BFLog.d(tag, "checkConcurrency()", indentLevel = 1)
        // When the authenticator has no limits, the concurrency check is skipped and the call
        // returns normally.
        val limits = authenticator.limits() ?: return
        // Both over-limit results, per window and per account, map to the same
        // tooManyUsersOnAccount alert, while OK lets the call return.
        when(concurrencyCheck.check(limits)) {
            ConcurrencyCheckResult.OK -> { }
            ConcurrencyCheckResult.WindowTooManyUsers -> throw BroadcastAccessError.PresentAlert(BFAlertCode.tooManyUsersOnAccount)
            ConcurrencyCheckResult.AccountTooManyUsers -> throw BroadcastAccessError.PresentAlert(BFAlertCode.tooManyUsersOnAccount)
        }
    }


    @Throws(BroadcastAccessError::class)
    suspend fun loadAccessData(context: Context): AccessResult {
        val domain = broadcast.domain
        // A null or empty domain fails before any other gate, because the PresentLogin error below
        // must carry the domain.
        if (domain == null || domain.isEmpty()) throw BroadcastAccessError.PresentAlertWithCustomMessage(
            BFAlertCode.misc,
            "Broadcast has invalid domain"
        )

        BFLog.d(tag, "Checking with login checker", indentLevel = 1)
        // A broadcast that requires a login the user lacks raises PresentLogin with the domain
        // rather than an alert code.
        if (loginChecker.requiresLogin(broadcast, context))
            throw BroadcastAccessError.PresentLogin(domain)

        // Each gate throws on refusal, so a later gate runs only when every earlier one has
        // passed.
        checkGeoBlock()
        authenticate(context)
        checkConcurrency()

        // limits may be null and is passed into the result unchanged.
        val limits = authenticator.limits()
        val data = geoBlockCheck.getLocationInfo()
        return AccessResult(
            broadcast = broadcast,
            limits = limits,
            data = data
        )
    }


    @Suppress("RedundantCompanionReference")
    @Throws(BroadcastAccessError::class)
    suspend fun authenticate(context: Context) {
        BFLog.d(tag, "authenticate()", indentLevel = 1)

        // Any requireLogin value other than No goes on to token authentication.
        if (broadcast.requireLogin == BFBroadcast.BFRequireLogin.No) return // not required

        val broadcastDomain = broadcast.domain

        // Only null is rejected here with broadcastDomainInvalid, so an empty domain passes this
        // check.
        if (broadcastDomain == null) throw BroadcastAccessError.PresentAlert(BFAlertCode.broadcastDomainInvalid)

        // The cached device GUID is sent with the user's token to the authenticator.
        val guid = BFCache.getGUID(context)


        // A current user with a token is authenticated using that token as the JWT. A missing user
        // or token falls through to the run block at the end, which raises
        // userCurrentlyNotLoggedIn.
        loginChecker.currentUser()
            ?.token
            ?.let {
                val result = runCatching { authenticator.authenticate(jwt = it, guid = guid) }

                // Success is only logged: NotRequired and Authenticated both let authenticate
                // return normally.
                result.onSuccess {
                    when(it) {
                        AuthResult.NotRequired -> {
                            BFLog.i(tag, "Authentication not required: Required Login Type - ${broadcast.requireLogin}", indentLevel = 1)
                        } is AuthResult.Authenticated -> {
                            BFLog.i(tag, "Authenticated Limits: ${it.payload.limits?.toJsonString()}", indentLevel = 1)
                        }
                    }
                }

                result.onFailure {
                    BFLog.e(tag, "Authentication Failure: $it", indentLevel = 1)
                    // An AccessPassPurchaser failure becomes a purchase prompt carrying its access
                    // pass. An existing BroadcastAccessError is rethrown unchanged, and any other
                    // failure becomes the misc alert.
                    when(it) {
                        is AuthException.AccessPassPurchaser -> {
                            throw BroadcastAccessError.PresentAccessPassPurchaser(broadcast, it.accessPass)
                        }
                        is BroadcastAccessError -> throw it
                        else -> throw BroadcastAccessError.PresentAlert(BFAlertCode.misc)
                    }
                }
            }
            ?: run { throw BroadcastAccessError.PresentAlert(BFAlertCode.userCurrentlyNotLoggedIn) }
    }

    @Throws(BroadcastAccessError::class)
    suspend fun checkGeoBlock() {
        BFLog.d(tag, "checkGeoBlock()", indentLevel = 1)
        BFLog.d(tag, "isAppReviewer: ${loginChecker.isAppReviewer()}", indentLevel = 2)
        // App reviewers skip the geo-block check entirely and always pass this gate.
        if (loginChecker.isAppReviewer()) return

        val result = runCatching { geoBlockCheck.checkAccess(vmap) }

        // Skipped and Allowed both log the same message and let access continue.
        result.onSuccess {
            when(it) {
                GeoBlockResult.Skipped -> BFLog.i(tag, "Broadcast Access Allowed", indentLevel = 2)

                is GeoBlockResult.Allowed -> BFLog.i(tag, "Broadcast Access Allowed", indentLevel = 2)
            }
        }

        // Each known DraveRoException maps to its own alert code, except that NoLocationProvider
        // and RequestTimedOut share geoBlockFailedToGetVMap. Any unknown failure becomes the misc
        // alert.
        result.onFailure {
            when(it) {
                DraveRoException.NoLocationProvider -> { throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockFailedToGetVMap) }
                DraveRoException.RequestTimedOut -> { throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockFailedToGetVMap) }

                DraveRoException.ServiceUnavailable -> { throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockNoVmapIP) }

                is DraveRoException.UndeterminedLocation -> {
                    // This case and the three after it follow one rule: a non-null blockMessage is
                    // raised as a custom message under the same alert code, and otherwise the
                    // plain alert is raised.
                    val customMessage = it.blockMessage
                    if (customMessage == null)
                        throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockUndeterminedLocation)
                    else
                        throw BroadcastAccessError.PresentAlertWithCustomMessage(BFAlertCode.geoBlockUndeterminedLocation, customMessage)
                }

                is DraveRoException.IsInGeoBlockedRegion -> {
                    val customMessage = it.blockMessage
                    if (customMessage == null)
                        throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockIsInGeoBlockedRegion)
                    else
                        throw BroadcastAccessError.PresentAlertWithCustomMessage(BFAlertCode.geoBlockIsInGeoBlockedRegion, customMessage)
                }

                is DraveRoException.DeviceDoesNotHaveRequiredFeatures -> {
                    val customMessage = it.blockMessage
                    if (customMessage == null)
                        throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockDeviceDoesNotHaveRequiredFeatures)
                    else
                        throw BroadcastAccessError.PresentAlertWithCustomMessage(BFAlertCode.geoBlockDeviceDoesNotHaveRequiredFeatures, customMessage)
                }

                is DraveRoException.DeviceDoesNotHaveRequiredPermissions -> {
                    val customMessage = it.blockMessage
                    if (customMessage == null)
                        throw BroadcastAccessError.PresentAlert(BFAlertCode.geoBlockDeviceDoeNotHaveRequiredPermissions)
                    else
                        throw BroadcastAccessError.PresentAlertWithCustomMessage(BFAlertCode.geoBlockDeviceDoeNotHaveRequiredPermissions, customMessage)
                }

                else -> throw BroadcastAccessError.PresentAlert(BFAlertCode.misc)
            }
        }
    }
}
