/*
 * Geek settings fragment that shows debug preferences only when geek mode is on, and an empty
 * screen otherwise. It loads the geek preference XML and passes the fake push, GTM info and system
 * info entries to SettingsActivity.initGeekPreferences. It then binds the config host entry, every
 * entry of the hosts subscreen and the custom interface entry through SettingsUtils.
 */
package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import de.obvovan.focus.R;
import de.obvovan.focus.util.debug.GeekTools;

/**
 * This class implements the geek preference fragment.
 */
@TargetApi(11)
public class GeekPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (GeekTools.isGeek()) {
            addPreferencesFromResource(R.xml.pref_geek);

            SettingsActivity.initGeekPreferences(getActivity(),
                    findPreference(getString(R.string.pref_key_fake_news_push)),
                    findPreference(getString(R.string.pref_key_fake_football_push)),
                    findPreference(getString(R.string.pref_key_gtm_info)),
                    findPreference(getString(R.string.pref_key_system_info)));

            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_key_config_host)));

            PreferenceScreen hostsPreferenceScreen = (PreferenceScreen) findPreference(getString(R.string.pref_header_hosts_settings));
            final int size = hostsPreferenceScreen.getPreferenceCount();
            // Each child of the hosts subscreen is bound in turn, so every host entry gets value
            // handling without its key being listed here.
            for (int i = 0; i < size; i++) {
                SettingsUtils.bindPreferenceActionToValue(hostsPreferenceScreen.getPreference(i));
            }

            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_key_custom_interface)));
        }
    }
}
