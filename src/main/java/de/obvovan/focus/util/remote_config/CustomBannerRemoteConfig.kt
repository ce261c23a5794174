/*
 * Reads the custom banner on/off switch from remote config on every access.
 */
package de.obvovan.focus.util.remote_config

class CustomBannerRemoteConfig : BaseRemoteConfig() {

    val isEnabled: Boolean
        get() = getBoolean(ENABLED)

    private companion object {
        const val ENABLED = "custom_banner_enabled"
    }
}
