/*
 * Exposes AGB texts and the current AGB version as typed reads of remote config keys through
 * BaseRemoteConfig's getString and getLong. The package-private getters are widened only for
 * tests. The version getter returns a fixed number instead of the remote value when UserUrlBuilder
 * reports the UGC stage host.
 */
package de.obvovan.focus.user.agb;

import androidx.annotation.VisibleForTesting;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.remote_config.BaseRemoteConfig;

public class AgbRemoteConfig extends BaseRemoteConfig {

    public String getAgbSwitchCaption() {
        return getString("agb_switch_caption");
    }

    public String getAgbConfirmationButtonText() {
        return getString("agb_confirmation_button_text");
    }

    public String getAgbConfirmationDisagreeButtonText() {
        return getString("agb_confirmation_disagree_button_text");
    }

    public String getAgbConfirmationDisagreeInfoText() {
        return getString("agb_confirmation_disagree_info_text");
    }

    @VisibleForTesting
    String getAgbText() {
        return getString("agb_text");
    }

    @VisibleForTesting
    String getAgbUpdateText() {
        return getString("agb_update_text");
    }

    @VisibleForTesting
    String getAgbRealNameAgreementText() {
        return getString("agb_real_name_agreement_text");
    }

    @VisibleForTesting
    String getAgbConfirmationConnectionError() {
        return getString("agb_confirmation_connection_error");
    }

    @VisibleForTesting
    long getAgbCurrentVersion() {

        UserUrlBuilder urlBuilder = new UserUrlBuilder();
        if (urlBuilder.isUgcStageHost()) {

            // UGC Stage Backend always hosts a fixed AGB version
            return 6858357L;

        } else {

            return getLong("agb_current_version");

        }
    }

}
