package de.obvovan.focus.settings.main

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.GeekSettingsFragment
import de.obvovan.focus.settings.geek.host.GeekHostSettingsFragment
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    private fun <T : PreferenceFragmentCompat> show(fragment: T): T {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** A choice made in a list preference, as a click on an entry makes it. */
    private fun choose(preference: ListPreference, value: String) {
        if (preference.callChangeListener(value)) preference.value = value
    }

    @Test
    fun hostChosenInTheHostSwitcherIsTheHostTheAppUses() {
        val escenic = HostPreferenceConfig(R.xml.host_escenic)
        assertEquals("https://www.newsportal.example", escenic.fetchCurrentHost())

        val fragment = show(GeekHostSettingsFragment())
        choose(fragment.findPreference(fragment.getString(R.string.pref_key_host_escenic))!!, "https://esc-dev.newsportal.example")

        assertEquals("https://esc-dev.newsportal.example", HostPreferenceConfig(R.xml.host_escenic).fetchCurrentHost())
        assertEquals("https://facade.newsportal.example", HostPreferenceConfig(R.xml.host_facade).fetchCurrentHost())
    }

    @Test
    fun themeChosenInTheSettingsDecidesTheDarkMode() {
        val fragment = show(SettingsFragment())
        val theme: ListPreference = fragment.findPreference(fragment.getString(R.string.pref_key_theme))!!

        choose(theme, "dark")
        assertTrue(AppThemeProvider.isAppInDarkMode())
        choose(theme, "light")
        assertFalse(AppThemeProvider.isAppInDarkMode())
    }

    @Test
    fun geekModeSwitchTurnsLoggingOn() {
        assertFalse(Utils.isLoggingEnabled())
        val fragment = show(GeekSettingsFragment())
        val geek: SwitchPreferenceCompat = fragment.findPreference(fragment.getString(R.string.pref_key_geek))!!

        geek.performClick()

        assertTrue(Utils.isLoggingEnabled())
    }
}
