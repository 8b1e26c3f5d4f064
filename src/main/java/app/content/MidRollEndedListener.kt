/*
 * Runs when a mid-roll ends normally: logs it, drops the controller's pending mid-roll request,
 * and resets its error time and error count.
 */
package app.content

import app.callback.Callback2
import com.brivaza.bfsdk.adapters.BFLog

class MidRollEndedListener(private val controller: VmapListener) : Callback2() {
    override fun execute() {
        BFLog.info("ContentController", "Mid-roll ended normally")
        controller.midRollRequest = null
        controller.midRollErrorTime = null
        controller.midRollErrorCount = 0
    }
}
