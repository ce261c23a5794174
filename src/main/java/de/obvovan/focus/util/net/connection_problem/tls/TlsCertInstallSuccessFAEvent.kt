/*
 * Analytics event named tls_certificate_install_success in the tls category, with an empty extras
 * bundle.
 */
package de.obvovan.focus.util.net.connection_problem.tls

import android.os.Bundle
import de.obvovan.focus.tracking.firebase.FirebaseEventWithPageViewData

class TlsCertInstallSuccessFAEvent : FirebaseEventWithPageViewData("tls_certificate_install_success") {

    override val category: String = "tls"

    override val extraData: Bundle
        get() = Bundle.EMPTY
}
