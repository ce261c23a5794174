package de.obvovan.focus.gdpr_consent

import com.sourcepoint.cmplibrary.model.exposed.SPConsents

/**
 * The user's GDPR consent as the Sourcepoint consent message last reported it. Before any
 * report, there are no consents and no vendor is granted.
 */
object SourcepointHelper {

    @Volatile
    private var consents: SPConsents? = null

    /**
     * Called by the consent library when the user's choice is known.
     */
    @JvmStatic
    fun onConsentReady(consents: SPConsents?) {
        this.consents = consents
    }

    @JvmStatic
    fun getConsents(): SPConsents? = consents

    @JvmStatic
    fun getVendorGrant(vendorId: String): Boolean = consents?.vendorGrants?.get(vendorId) == true

    /**
     * The TCF consent string that ad requests carry (keyword tcf_cpc), empty without consents.
     */
    @JvmStatic
    fun getTfcCpcValue(): String = consents?.tcString.orEmpty()
}
