package dravero

import com.brivaza.bfsdk.location.abstract_.Locator
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges Locator's callback interface to a suspended coroutine; each instance is meant for one
 * continuation and resumes it at most once per callback.
 */
class LocationCallback(
    private val continuation: Continuation<Locator.Info>
) : Locator.Callback() {

    /**
     * Success callback — invoked with the resolved location.
     * Resumes the suspended continuation with the location [Locator.Info], even after a
     * cancellation: the suspension cannot be cancelled, so it would wait forever otherwise.
     */
    override fun onLocationFound(locationInfo: Locator.Info) {
        continuation.resume(locationInfo)
    }

    /**
     * Error callback — invoked with a [Locator.LocationError] describing the failure.
     * Resumes the suspended continuation with the error.
     */
    override fun onLocationError(reason: Locator.LocationError) {
        // The LocationError itself becomes the exception thrown from the suspension point.
        continuation.resumeWithException(reason)
    }
}
