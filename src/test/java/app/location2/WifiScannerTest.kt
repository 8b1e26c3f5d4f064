/*
 * Checks that scan results become access points with their MAC, signal, channel and age.
 */
package app.location2

import android.content.Context
import android.net.wifi.ScanResult
import android.os.SystemClock
import com.brivaza.bfsdk.location.WifiAccessPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiScannerTest {
    private val scanner = object : WifiScanner {
        override suspend fun scanAccessPoints(context: Context) = emptyList<WifiAccessPoint>()
        // Maps 2.4 GHz frequencies to channels: (2412 - 2407) / 5 = 1 and (2437 - 2407) / 5 = 6.
        override fun channelForFrequency(frequencyMhz: Int) = (frequencyMhz - 2407) / 5
    }

    private fun scan(bssid: String, level: Int, mhz: Int, time: Long) = ScanResult().apply {
        BSSID = bssid
        this.level = level
        frequency = mhz
        timestamp = time
    }

    @Test
    fun scanResultsBecomeAccessPointsWithAgeClampedAtZero() {
        // ScanResult timestamps count microseconds since boot, so the clock is scaled to match;
        // 3,000,000 µs in the past gives age 3, and a time 60 s ahead would give a negative age,
        // which is clamped to 0.
        val now = SystemClock.elapsedRealtime() * 1000
        val points = WifiScanner.WifiScanConverter.toAccessPoints(scanner, listOf(
            scan("aa:bb:cc:dd:ee:01", -40, 2412, now - 3_000_000),
            scan("aa:bb:cc:dd:ee:02", -70, 2437, now + 60_000_000)
        ))
        assertEquals(listOf("aa:bb:cc:dd:ee:01", "aa:bb:cc:dd:ee:02"), points.map { it.macAddress })
        assertEquals(listOf(-40, -70), points.map { it.signalStrength })
        assertEquals(listOf(1, 6), points.map { it.channel })
        assertEquals(3, points[0].age)
        assertEquals(0, points[1].age)
    }
}
