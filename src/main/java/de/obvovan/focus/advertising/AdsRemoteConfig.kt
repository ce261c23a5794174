package de.obvovan.focus.advertising

import de.obvovan.focus.article.model.AdSettingsElement

/**
 * The ad switches of the remote config, with those of the networks added since the first ones
 * (Xandr, sticky slots, the Outbrain bridge). Every switch needs the global one.
 */
class AdsRemoteConfig @JvmOverloads constructor(adSettingsElement: AdSettingsElement? = null) :
    de.obvovan.focus.util.remote_config.AdsRemoteConfig(adSettingsElement) {

    val isAppNexusEnabled: Boolean
        get() = isGloballyEnabled && getBoolean("ad_settings_appnexus_enabled")

    val isArticleStickyAdEnabled: Boolean
        get() = isAppNexusEnabled && getBoolean("ad_settings_article_sticky_enabled")

    val isSportLiveStickyAdEnabled: Boolean
        get() = isAppNexusEnabled && getBoolean("ad_settings_sport_live_sticky_enabled")

    val isOutbrainEnabled: Boolean
        get() = isGloballyEnabled && getBoolean("ad_settings_outbrain_enabled")

    val isOutbrainSdkBridgeEnabled: Boolean
        get() = isOutbrainEnabled && getBoolean("ad_settings_outbrain_sdk_bridge_enabled")
}
