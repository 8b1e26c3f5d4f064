package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (or [idle]) every 10 ms of real time until [done], for answers that arrive on other threads. */
fun await(tries: Int = 300, idle: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, done: () -> Boolean) {
    repeat(tries) {
        // Checked before any sleep, so a condition that is already met returns at once.
        if (done()) return
        Thread.sleep(10)
        idle()
    }
    // With the defaults, this is reached after at least 3 s (300 × 10 ms).
    throw AssertionError("not reached")
}
