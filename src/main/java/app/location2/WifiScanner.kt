package app.location2

import android.content.Context
import android.net.wifi.ScanResult
import android.os.SystemClock
import com.brivaza.bfsdk.location.WifiAccessPoint
import org.json.JSONException
import kotlin.math.max

interface WifiScanner {
    suspend fun scanAccessPoints(context: Context): List<WifiAccessPoint>

    fun channelForFrequency(frequencyMhz: Int): Int

    object WifiScanConverter {
        /**
         * Converts scan results one by one; a result that throws JSONException is dropped and the
         * rest still convert.
         */
        fun toAccessPoints(scanner: WifiScanner, results: List<ScanResult>): List<WifiAccessPoint> {
            val accessPoints = ArrayList<WifiAccessPoint>()
            for (r in results) {
                try {
                    // The scan timestamp is in microseconds since boot. Age is clamped at zero so a
                    // timestamp later than the current time never gives a negative age.
                    val ageSec = max(0, ((SystemClock.elapsedRealtime() * 1000 - r.timestamp) / 1_000_000).toInt())
                    accessPoints.add(
                        WifiAccessPoint(
                            macAddress = r.BSSID,
                            signalStrength = r.level,
                            age = ageSec,
                            channel = scanner.channelForFrequency(r.frequency)
                        )
                    )
                } catch (e: JSONException) {
                    // a result that cannot be converted is skipped
                }
            }
            // Returns a read-only copy; an empty result list yields an empty list.
            return accessPoints.toList()
        }
    }

}
