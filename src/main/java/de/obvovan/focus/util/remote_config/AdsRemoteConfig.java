/*
 * Decides which ad networks may be used by combining boolean flags from
 * BaseRemoteConfig.getBoolean with an AdSettingsElement. Every network check first requires
 * isGloballyEnabled, which needs both the "ad_settings_globally_enabled" flag and the element's
 * own global switch. The DFP interstitial check also needs the element's interstitial flag. The
 * other checks add only their own remote flag.
 */
package de.obvovan.focus.util.remote_config;

import de.obvovan.focus.article.model.AdSettingsElement;

public class AdsRemoteConfig extends BaseRemoteConfig {

    private AdSettingsElement adSettingsEntity;

    public AdsRemoteConfig() {
        // A null element is replaced by a default AdSettingsElement, so adSettingsEntity is never
        // null and the checks need no null test.
        this(null);
    }

    public AdsRemoteConfig(AdSettingsElement adSettingsEntity) {
        this.adSettingsEntity = adSettingsEntity == null ? new AdSettingsElement() : adSettingsEntity;
    }

    public boolean isGloballyEnabled() {
        // Short-circuits: when the remote flag is false, the element is not consulted.
        return getBoolean("ad_settings_globally_enabled")
                && adSettingsEntity.isGloballyEnabled();
    }

    public boolean isDfpEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_dfp_enabled");
    }

    public boolean isDfpInterstitialEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_dfp_interstitial_enabled")
                && adSettingsEntity.isInterstitialEnabled();
    }

    public boolean isFacebookEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_facebook_enabled");
    }

    public boolean isFacebookNativeEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_facebook_native_enabled");
    }

    public boolean isAmazonEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_amazon_enabled");
    }

    public boolean isAmazonMediationEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_amazon_mediation_enabled");
    }

    public boolean isAmazonMatchBuyEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_amazon_match_buy_enabled");
    }

    public boolean isPolarEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_polar_enabled");
    }

    public boolean isImaEnabled() {
        return isGloballyEnabled()
                && getBoolean("ad_settings_ima_enabled");
    }
}
