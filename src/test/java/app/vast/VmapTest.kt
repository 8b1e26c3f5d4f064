/*
 * Tests VMAP parsing from a fixed XML document that holds a pre-roll break, a mid-roll break, and
 * geo and Kinesis extensions. The first test reads each part through VMAP's accessors. The second
 * draws 2,000 ad URLs from the first break to check that the AdSource weights set how often each
 * tag is picked.
 */
package app.vast

import com.brivaza.bfsdk.models.vmap.VMAP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VmapTest {
    /**
     * The first break's Other extension holds a mid-roll Roll, while its VolarAdBreakExtension
     * says pre-roll.
     */
    private val xml = """
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="00:00:00.00" breakType="linear" breakId="pre">
            <vmap:Extensions>
              <vmap:Extension type="Other"><Roll>mid-roll</Roll></vmap:Extension>
              <vmap:Extension type="VolarAdBreakExtension">
                <AdSource weight="1"><AdTagURI>https://ads.test/a?r=[referrer_url]&amp;t=[timestamp]</AdTagURI></AdSource>
                <AdSource weight="3"><AdTagURI>https://ads.test/b?c=[CACHEBREAKER]&amp;d=[description_url]</AdTagURI></AdSource>
                <Roll>pre-roll</Roll>
                <Count>2</Count>
                <Interval>00:05:00.00</Interval>
              </vmap:Extension>
            </vmap:Extensions>
          </vmap:AdBreak>
          <vmap:AdBreak timeOffset="00:10:00.00" breakType="linear" breakId="mid">
            <vmap:Extensions><vmap:Extension type="VolarAdBreakExtension"><Roll>mid-roll</Roll></vmap:Extension></vmap:Extensions>
          </vmap:AdBreak>
          <vmap:Extensions>
            <vmap:Extension type="GeoExtension">
              <UsePaidGeoLocation>false</UsePaidGeoLocation>
              <AllowUntrustedGeoLocation>true</AllowUntrustedGeoLocation>
              <GoogleMapsApiKey>key-1</GoogleMapsApiKey>
            </vmap:Extension>
            <vmap:Extension type="KinesisExtension">
              <StreamName>stream</StreamName><Region>us-west-2</Region><AccessKeyId>id</AccessKeyId>
              <SecretKey>secret</SecretKey><HeartBeatDuration>30000</HeartBeatDuration><TransactionId>tx</TransactionId>
            </vmap:Extension>
          </vmap:Extensions>
        </vmap:VMAP>
    """.trimIndent()

    @Test
    fun adBreaksGeoSettingsAndKinesisInfoAreRead() {
        val vmap = VMAP(xml)
        val (pre, mid) = vmap.adBreaks
        // Roll type 1 despite the Other extension's mid-roll, so only the VolarAdBreakExtension's
        // roll is read for a break.
        assertEquals(1, pre.rollType)
        // Comes from the Count element of that extension.
        assertEquals(2, pre.adCount)
        assertEquals(listOf(1, 3), pre.adUrls.map { it.weight })
        assertEquals(2, mid.rollType)
        // The bracketed placeholders must be replaced by the fixed values in the expected URLs;
        // either source may be picked.
        assertTrue(pre.pickAdUrl() in setOf("https://ads.test/a?r=bfsdk&t=123123", "https://ads.test/b?c=123123&d=bfsdk"))

        assertTrue(vmap.allowUntrustedGeoLocation())
        assertFalse(vmap.usePaidGeoLocation())
        assertFalse(vmap.allowIpLookup())
        assertEquals("key-1", vmap.getGoogleMapsApiKey())
        // kinesisInfo is asserted with !!, so a missing Kinesis extension fails the test here.
        val kinesis = vmap.kinesisInfo!!
        assertEquals(listOf("stream", "us-west-2", "id", "secret", "tx"), listOf(kinesis.a, kinesis.b, kinesis.c, kinesis.d, kinesis.f))
        assertEquals(30000, kinesis.a())
    }

    @Test
    fun weightsSetTheOdds() {
        val parser = VMAP(xml).adBreaks[0]
        val picks = (1..2000).map { parser.pickAdUrl() }
        val share = picks.count { it.startsWith("https://ads.test/a") } / 2000.0
        // Weights 1 and 3 give source a a share of 1 / (1 + 3) = 0.25, with 0.05 allowed for
        // chance over 2,000 picks.
        assertEquals(0.25, share, 0.05)
    }
}
