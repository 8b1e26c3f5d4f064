package com.brivaza.bfsdk.location.abstract_

import android.content.Context
import client.ClientSender
import kotlinx.serialization.Serializable

/**
 * The caller's location sources: a paid locator, the device's untrusted location and geocoding.
 */
abstract class Locator {
    /** Gets the paid locator ready before [locatePaid] is called. */
    abstract fun preparePaidLocation()

    /** The paid locator's location (by IP too when [allowIpLookup]); null when it finds none. */
    abstract suspend fun locatePaid(
        context: Context,
        apiKey: String,
        allowIpLookup: Boolean,
        flag: Boolean
    ): Info?

    /** The device's own location; null when it has none. */
    abstract suspend fun locateUntrusted(context: Context): Info?

    /** Geocodes [info] with [apiKey] and answers through [callback]. */
    abstract fun geocode(
        clientSender: ClientSender,
        context: Context,
        info: Info,
        apiKey: String,
        callback: Callback
    )

    /** A location, as it is sent to the geo check. */
    @Serializable
    data class Info(val latitude: Double, val longitude: Double)

    /** Receives the result of [geocode]. */
    abstract class Callback {
        // geocode is not a suspend function, so it answers through these two methods instead of
        // returning a value.
        abstract fun onLocationFound(locationInfo: Info)
        abstract fun onLocationError(reason: LocationError)
    }

    /** Why a location could not be found or processed. */
    class LocationError(message: String) : Throwable(message)
}
