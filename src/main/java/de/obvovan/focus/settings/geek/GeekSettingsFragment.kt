package de.obvovan.focus.settings.geek

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import de.obvovan.focus.R

/**
 * The geek settings (R.xml.settings_geek): geek mode, logging, hosts, Retrofit environments,
 * widget variants.
 */
class GeekSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_geek, rootKey)
    }
}
