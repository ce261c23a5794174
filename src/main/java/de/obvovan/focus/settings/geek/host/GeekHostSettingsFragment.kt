package de.obvovan.focus.settings.geek.host

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import de.obvovan.focus.R

/**
 * The host switcher: one list per server (R.xml.host_escenic, R.xml.host_facade), each stored
 * where [HostPreferenceConfig] reads it. Each list shows the host in use.
 */
class GeekHostSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.host_escenic, rootKey)
        addPreferencesFromResource(R.xml.host_facade)
        val screen = preferenceScreen
        for (index in 0 until screen.preferenceCount) {
            (screen.getPreference(index) as? ListPreference)?.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        }
    }
}
