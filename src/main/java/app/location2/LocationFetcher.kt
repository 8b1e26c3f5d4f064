/*
 * Contract for a suspending location fetch, which may return null instead of a location.
 */
package app.location2

import android.content.Context
import com.brivaza.bfsdk.location.abstract_.Locator

interface LocationFetcher {
    suspend fun fetchLocation(context: Context): Locator.Info?
}
