/*
 * Analytics event for a failed TLS certificate install, carrying a reason and an error code in the
 * tls category.
 */
package de.obvovan.focus.util.net.connection_problem.tls

import android.os.Bundle
import androidx.core.os.bundleOf
import de.obvovan.focus.tracking.firebase.FirebaseEventWithPageViewData

class TlsCertInstallFailedFAEvent(
    private val reason: String,
    private val errorCode: Int?
) : FirebaseEventWithPageViewData("tls_certificate_install_fail") {

    override val category: String = "tls"

    /**
     * A null errorCode becomes the text "null" rather than leaving the key out.
     */
    override val extraData: Bundle
        get() = bundleOf("reason" to reason, "error_code" to errorCode.toString())

    companion object
}
