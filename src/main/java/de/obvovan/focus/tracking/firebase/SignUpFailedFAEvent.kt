/*
 * Builds sign_up_failed: category user, the last tracked page and section from the base class,
 * then the registration method and error, each possibly null.
 */
package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A registration with the given method failed.
 */
class SignUpFailedFAEvent(private val method: String?, private val error: String?) : FirebaseEventWithPageViewData("sign_up_failed") {
    override val category: String = "user"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("method", method)
            putString("error", error)
        }
}
