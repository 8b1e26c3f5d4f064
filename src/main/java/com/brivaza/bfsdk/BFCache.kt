package com.brivaza.bfsdk

import android.content.Context
import java.util.UUID

/**
 * The library's values kept in SharedPreferences.
 */
object BFCache {
    private const val PREFERENCES = "bfsdk_cache"
    private const val GUID = "guid"

    private fun preferences(context: Context) =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** One random id per install, made on the first call. */
    fun getGUID(context: Context): String {
        val preferences = preferences(context)
        // apply writes to disk in the background, but the next getString sees the new id at once.
        return preferences.getString(GUID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(GUID, it).apply() }
    }

    /** Keeps the last seek position of a broadcast of a site. */
    fun saveBroadcastSeekPosition(context: Context, seekPosition: Long, broadcastId: Long, siteDomain: String) {
        // The key holds both the site and the broadcast, so each pair keeps its own position:
        // broadcast 42 of domain site is stored under seek_site_42.
        preferences(context).edit().putLong("seek_${siteDomain}_$broadcastId", seekPosition).apply()
    }
}
