/*
 * Runs the view model's access check and reports the outcome through an SDK callback, so every
 * failure reaches the caller as a BroadcastAccessError.
 */
package app.access

import android.content.Context

import auth.AccessResult

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.access.BroadcastAccessError
import com.brivaza.bfsdk.clientapi.Callback

class AccessCheckCoroutine(
    private val viewModel: AccessViewModel,
    private val context: Context,
    private val callback: Callback<AccessResult, BroadcastAccessError>
) {

    suspend fun load() {
        val result = runCatching { viewModel.loadAccessData(context) }

        result.onSuccess { r ->
            callback.onSuccess(r)
        }

        // A failure that is not already a BroadcastAccessError is reported as the generic misc
        // alert.
        result.onFailure { e ->
            callback.onFailure(e as? BroadcastAccessError ?: BroadcastAccessError.PresentAlert(BFAlertCode.misc))
        }
    }
}
