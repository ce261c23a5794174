package de.obvovan.focus.util.remote_config;

/**
 * Reads the regional banner text; the key must match the remote config parameter name exactly.
 */
public class ABTestRemoteConfig extends BaseRemoteConfig {

    //region Getters and setters

    public String getRegionalBannerText() {
        return getString("home_local_banner_text");
    }

    //endregion
}
