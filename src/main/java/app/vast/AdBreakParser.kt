package app.vast

import app.util.DateTimeParser
import app.util.XmlNode.XmlElement
import java.util.Random

/**
 * Reads one ad break element, taking ad sources, roll type and count from its
 * VolarAdBreakExtension.
 */
class AdBreakParser {
    val adUrls = mutableListOf<WeightedAdUrl>()
    var rollType: Int = 0
    var adCount: Int = 0

    constructor(input: XmlElement) {
        val attributes = input.attributes()
        // The offset and id are read but not stored, so only the extension children affect state.
        val startTime = if (attributes["timeOffset"] != null) DateTimeParser.parse(
            attributes["timeOffset"]!!,
            "HH':'mm':'ss'.'SS"
        ).time else 0L
        val id = attributes["breakId"]

        for (child in input.children()) {
            if (child.name() == "Extensions") {
                // Only the first matching extension is parsed
                for (extension in child.children()) {
                    if (extension.attributes()["type"] == "VolarAdBreakExtension") {
                        parseBreakChildren(extension)
                        break
                    }
                }
            }
        }
    }

    /**
     * Each AdSource must have a weight attribute and at least one child, or this throws. Any Roll
     * text other than "pre-roll" counts as 2. Interval and ContentSkip are parsed, so bad text
     * still throws, but the results are dropped.
     */
    fun parseBreakChildren(parent: XmlElement) {
        for (child in parent.children()) {
            when(child.element.tagName) {
                "AdSource" -> adUrls.add(WeightedAdUrl(child.attributes()["weight"]!!.toInt(), child.children()[0].text()))
                "Roll" -> rollType = if(child.text() == "pre-roll") 1 else 2
                "Count" -> adCount = child.text().toInt()
                "Interval" -> DateTimeParser.parse(
                    child.text(),
                    "HH':'mm':'ss'.'SS"
                ).time
                "ContentSkip" -> DateTimeParser.parse(
                    child.text(),
                    "HH':'mm':'ss'.'SS"
                ).time
            }
        }
    }

    inner class WeightedAdUrl(val weight: Int, val url: String)

    /**
     * Picks one source with odds in proportion to its weight. For weights 1 and 3, the total is 4
     * and num is in [0, 4). Subtracting 1 leaves 3, so the first source is chosen only when num is
     * at least 3, which is one time in four.
     */
    fun pickAdUrl(): String {
        // To pick an item based on weight we need to first get a weighted total
        var totalWeight = 0.0
        for (i in 0..<adUrls.count()) {
            totalWeight += adUrls[i].weight
        }

        // Now get a random value between 0.0 and totalWeight
        val num = Random().nextDouble() * totalWeight

        // Go through the list of choices
        var selectedUrl: WeightedAdUrl? = null
        /**
         * With no sources, or when every weight is zero, nothing is selected and the !! below
         * throws.
         */
        for (i in 0..<adUrls.count()) {
            totalWeight -= adUrls[i].weight

            // Once the remaining weight is no more than num, this is the item we want
            if (totalWeight > num) {
                continue
            }

            // Save the item and break out
            selectedUrl = adUrls[i]
            break
        }

        // Interpolate the ad URL with a simple find/replace for the various tags
        var uri =
            selectedUrl!!.url.replace("\\[referrer_url]".toRegex(), "bfsdk")
        uri = uri.replace("\\[description_url]".toRegex(), "bfsdk")
        uri = uri.replace("\\[timestamp]".toRegex(), "123123")
        uri = uri.replace("\\[CACHEBREAKER]".toRegex(), "123123")
        return uri
    }
}
