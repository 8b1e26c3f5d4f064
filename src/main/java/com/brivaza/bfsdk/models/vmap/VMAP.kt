package com.brivaza.bfsdk.models.vmap

import app.util.XmlNode
import app.vast.AdBreakParser

/**
 * A VMAP document: one AdBreakParser per AdBreak element, and the geo settings and analytics
 * settings of its top-level Extensions (an Extension of type "GeoExtension" and one of type
 * "KinesisExtension", each holding one child element per setting).
 */
class VMAP(xml: String) {
    val adBreaks = mutableListOf<AdBreakParser>()
    private val geo = mutableMapOf<String, String>()
    var kinesisInfo: KinesisInfo? = null

    init {
        // Only the root's direct children are read; an AdBreak or Extensions nested deeper is
        // ignored.
        for (child in XmlNode.parse(xml).children()) {
            when (child.name()) {
                "AdBreak" -> adBreaks.add(AdBreakParser(child))
                "Extensions" -> for (extension in child.children()) {
                    // If a setting name repeats, associate keeps its last value.
                    val settings = extension.children().associate { it.name() to it.text() }
                    // Extensions of other types, or with no type, are skipped. A second
                    // GeoExtension adds to and overrides the first; a second KinesisExtension
                    // replaces the first.
                    when (extension.attributes()["type"]) {
                        "GeoExtension" -> geo.putAll(settings)
                        "KinesisExtension" -> kinesisInfo = KinesisInfo(
                            settings["StreamName"],
                            settings["Region"] ?: "",
                            settings["AccessKeyId"] ?: "",
                            settings["SecretKey"] ?: "",
                            settings["HeartBeatDuration"]?.toIntOrNull() ?: 0,
                            settings["TransactionId"]
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the exact text "true" turns a flag on; "True" or a missing setting gives false.
     */
    private fun flag(name: String) = geo[name] == "true"

    fun usePaidGeoLocation(): Boolean = flag("UsePaidGeoLocation")
    fun allowUntrustedGeoLocation(): Boolean = flag("AllowUntrustedGeoLocation")
    fun allowIpLookup(): Boolean = flag("AllowIpLookup")
    fun usePaidGeoCoding(): Boolean = flag("UsePaidGeoCoding")
    fun getGoogleMapsApiKey(): String = geo["GoogleMapsApiKey"] ?: ""
}
