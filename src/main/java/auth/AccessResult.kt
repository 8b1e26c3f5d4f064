package auth

import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.BFBroadcast

/**
 * What an allowed access check hands on: the broadcast, the viewer limits (null when the
 * authenticator has none) and the location sent to the geo check (null when it was skipped).
 */
data class AccessResult(
    val broadcast: BFBroadcast,
    val limits: LimitsPayload?,
    val data: Locator.Info?
)
