package login

import android.content.Context
import com.brivaza.bfsdk.models.api.BFBroadcast

/**
 * The caller's view of the viewer's login.
 */
interface LoginChecker {
    /** True when the viewer must log in before [broadcast] can be checked further. */
    fun requiresLogin(broadcast: BFBroadcast, context: Context): Boolean

    /** The logged-in viewer, or null when nobody is logged in. */
    fun currentUser(): User?

    /** True for an app store reviewer, who is never geo-blocked. */
    fun isAppReviewer(): Boolean

    /** A logged-in viewer and the token that authenticates them. */
    data class User(val token: String)
}
