package dravero

import com.brivaza.bfsdk.adapters.BFLog

/**
 * Debug log of the geo-block check through BFLog.
 */
fun Logd(message: () -> String) {
    // message() is evaluated on every call, before BFLog sees the text.
    BFLog.d("DRAVERO", message())
}
