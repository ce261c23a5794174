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

        // For non-geeks the fragment stays empty.
        if (GeekTools.isGeek()) {
            addPreferencesFromResource(R.xml.pref_geek);

            SettingsActivity.initGeekPreferences(getActivity(),
                    findPreference(getString(R.string.pref_cust_uri_to_vg_apf_key)),
                    findPreference(getString(R.string.pref_cust_apf_key_key)),
                    findPreference(getString(R.string.pref_optional_targeting_params_key)),
                    findPreference(getString(R.string.pref_fol_host_variant_key)));

            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_override_test_id_key)));

            // The hosts preference must be a PreferenceScreen. Each of its children is bound so
            // that its summary follows its value.
            PreferenceScreen hostsPreferenceScreen = (PreferenceScreen) findPreference(getString(R.string.pref_hosts_key));
            final int size = hostsPreferenceScreen.getPreferenceCount();
            for (int i = 0; i < size; i++) {
                SettingsUtils.bindPreferenceActionToValue(hostsPreferenceScreen.getPreference(i));
            }

            // This binding comes after the hosts loop but still only within geek mode.
            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_gcm_new_api_key)));
        }
    }
}
