package app.ads

import app.callback.Callback2
import app.callback.Handler2

/**
 * The caller's ad player.
 */
interface AdPlaybackHost {
    /** Plays the ad at url, then calls onEnded.execute(), or onError.execute() if it fails. */
    fun playAd(url: String, onEnded: Callback2, onError: Handler2)
}
