/*
 * Contract for a provider that gives a tag, a label, and data loaded from a Context.
 */
package app.location2

import android.content.Context

interface ClientInfoProvider {
    fun tag(): String?
    fun load(context: Context): Any
    fun label(): String
}
