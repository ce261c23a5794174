/*
 * Reads the coupons URL from remote config on every access.
 */
package de.obvovan.focus.util.remote_config

class CouponsRemoteConfig : BaseRemoteConfig() {
    val couponsUrl: String
        get() = getString(COUPONS_URL)

    private companion object {
        const val COUPONS_URL = "focus_coupons_url"
    }
}
