/*
 * Contract for suspending location lookups by name, one of which also takes a boolean flag. Either
 * may return null.
 */
package app.location2

import android.content.Context
import com.brivaza.bfsdk.location.abstract_.Locator

interface LocationLookup {
    suspend fun fetchLocationByName(name: String, context: Context): Locator.Info?

    suspend fun fetchLocationWithFlag(flag: Boolean, name: String, context: Context): Locator.Info?
}
