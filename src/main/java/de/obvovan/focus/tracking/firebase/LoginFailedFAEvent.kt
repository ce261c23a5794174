/*
 * Builds login_failed: category user, the last tracked page and section from the base class, then
 * the method and error, which may be null.
 */
package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A log-in with the given method failed.
 */
class LoginFailedFAEvent(private val method: String?, private val error: String?) : FirebaseEventWithPageViewData("login_failed") {
    override val category: String = "user"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("method", method)
            putString("error", error)
        }
}
