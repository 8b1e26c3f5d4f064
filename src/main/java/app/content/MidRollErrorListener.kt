/*
 * Runs when a mid-roll fails: logs it, stamps the failure time, raises the error count, warns if
 * the ad container is null, and drops the pending request.
 */
package app.content

import app.callback.Handler2
import com.brivaza.bfsdk.adapters.BFLog
import java.util.Date

class MidRollErrorListener(private val controller: VmapListener) : Handler2() {
    override fun execute() {
        BFLog.error("ContentController", "Mid-roll ended in error")
        // Epoch milliseconds from the system clock.
        controller.midRollErrorTime = Date().time
        controller.midRollErrorCount++
        if (controller.adContainer == null) BFLog.warn(
            "ContentController",
            "Ad container is null"
        )
        controller.midRollRequest = null
    }
}
