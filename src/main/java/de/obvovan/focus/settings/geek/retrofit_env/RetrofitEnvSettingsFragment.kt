/*
 * Shows a preference screen built in code rather than from XML, whose only entry is a
 * RetrofitEnvPreference, so the environment radio groups make up the whole screen.
 */
package de.obvovan.focus.settings.geek.retrofit_env

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class RetrofitEnvSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        preferenceScreen.addPreference(
            RetrofitEnvPreference(requireContext())
        )
    }

}
