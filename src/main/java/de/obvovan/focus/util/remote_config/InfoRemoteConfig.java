package de.obvovan.focus.util.remote_config;

public class InfoRemoteConfig extends BaseRemoteConfig {

    //region Getters and setters

    public String getPrivacyStatementUrl() {
        // The key must match the remote config parameter name exactly.
        return getString("info_privacy_statement_url");
    }

    //endregion
}
