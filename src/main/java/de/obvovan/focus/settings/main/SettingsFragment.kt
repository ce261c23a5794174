package de.obvovan.focus.settings.main

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.obvovan.focus.R
import androidx.preference.PreferenceManager
import de.obvovan.focus.resource.AppModus

/**
 * The main settings screen (R.xml.settings_main). The geek entry shows only in geek mode; the
 * push entry tells whether notifications are on.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_main, rootKey)
    }

    override fun onResume() {
        super.onResume()
        // Geek mode as GeekTools.isGeek reads it: the stored switch, by default on in development builds.
        findPreference<Preference>(getString(R.string.pref_key_geek_settings))?.isVisible = PreferenceManager
            .getDefaultSharedPreferences(requireContext()).getBoolean(getString(R.string.pref_key_geek), AppModus.isDevelopment())
        val settingsActivity = activity as? SettingsActivity ?: return
        findPreference<Preference>(getString(R.string.prefs_push_notifications_key))?.summary = getString(
            if (settingsActivity.pushNotificationManager.checkIfNotificationsAreActive()) R.string.prefs_push_notifications_active
            else R.string.prefs_push_notifications_inactive
        )
    }
}
