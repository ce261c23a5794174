/*
 * Drives the settings screens under Robolectric: each test builds SettingsActivity, reads the
 * fragment currently shown in android.R.id.content, clicks preferences by key, and reads the
 * activities the shadow recorded as started. Every lookup and click idles the main looper, so
 * queued fragment transactions and started intents have landed before anything is asserted. The
 * settings field is set by whichever step builds the activity, so screen, click and
 * startedActivity only work after a direct build or openGeekSettings. The assertions then check
 * effects outside the screens: the host HostPreferenceConfig returns, AppThemeProvider's dark mode
 * and the logging flag in Utils.
 */
package de.obvovan.focus.settings.main

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.GeekSettingsFragment
import de.obvovan.focus.settings.geek.host.GeekHostSettingsFragment
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.activity.PushNotificationInfoActivity
import de.obvovan.focus.ui.activity.RetrofitHostSettingsActivity
import de.obvovan.focus.ui.activity.VideoAutoPlaySettingsActivity
import de.obvovan.focus.ui.activity.WidgetVariantsInfoActivity
import de.obvovan.focus.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /**
     * Set anew in each test before screen() or startedActivity() reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var settings: SettingsActivity

    /** The settings screen on top, as the activity shows it. */
    private inline fun <reified T : PreferenceFragmentCompat> screen(): T {
        // Runs the fragment transaction a previous click queued; without it findFragmentById could
        // still return the screen being left.
        ShadowLooper.idleMainLooper()
        // T is reified, so the cast is checked here and throws ClassCastException if another
        // screen is on top.
        return settings.supportFragmentManager.findFragmentById(android.R.id.content) as T
    }

    private fun PreferenceFragmentCompat.click(key: String) {
        // A key missing from the screen fails the test through !!; idling afterwards lets any
        // navigation the click started finish.
        findPreference<Preference>(key)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun openGeekSettings(): GeekSettingsFragment {
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Clicking the geek entry replaces the main screen, so the screen() call below returns the
        // geek fragment.
        screen<SettingsFragment>().click(settings.getString(R.string.pref_key_geek_settings))
        return screen()
    }

    /**
     * Robolectric's nextStartedActivity takes the oldest recorded intent off its queue, so
     * successive calls match successive clicks; when nothing was started, it fails on the null.
     */
    private fun startedActivity(): String = shadowOf(settings).nextStartedActivity.component!!.className

    /** A choice made in a list preference, as a click on an entry makes it. */
    private fun choose(preference: ListPreference, value: String) {
        // Follows ListPreference's own path for a picked entry: a listener can refuse the value,
        // and only an accepted value is stored, so the listener's side effects run as they would
        // in the app.
        if (preference.callChangeListener(value)) preference.value = value
    }

    @Test
    fun hostChosenInTheHostSwitcherIsTheHostTheAppUses() {
        // Before any choice is made, the escenic config returns its default host.
        assertEquals("https://www.newsportal.example", HostPreferenceConfig(R.xml.host_escenic).fetchCurrentHost())

        val geek = openGeekSettings()
        // Each click is checked right away, because startedActivity() pops one intent per call and
        // the order must match.
        geek.click("pref_key_geek_retrofit_hosts")
        assertEquals(RetrofitHostSettingsActivity::class.java.name, startedActivity())
        geek.click("pref_key_geek_push_info")
        assertEquals(PushNotificationInfoActivity::class.java.name, startedActivity())
        geek.click("pref_key_geek_widget_variants")
        assertEquals(WidgetVariantsInfoActivity::class.java.name, startedActivity())

        geek.click("pref_key_geek_hosts")
        val hosts = screen<GeekHostSettingsFragment>()
        // The choice is made on the escenic list of the host screen only.
        choose(hosts.findPreference(hosts.getString(R.string.pref_key_host_escenic))!!, "https://esc-dev.newsportal.example")

        assertEquals("https://esc-dev.newsportal.example", HostPreferenceConfig(R.xml.host_escenic).fetchCurrentHost())
        // The facade host keeps its default, so a choice changes only the list it was made in.
        assertEquals("https://facade.newsportal.example", HostPreferenceConfig(R.xml.host_facade).fetchCurrentHost())
    }

    @Test
    fun displaySettingsDecideTheDarkModeAndOpenTheAutoplayChoice() {
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = screen<SettingsFragment>()
        val theme: ListPreference = fragment.findPreference(fragment.getString(R.string.pref_key_theme))!!

        // Goes through the theme list's change listener; "dark" must switch dark mode on and
        // "light" off again.
        choose(theme, "dark")
        assertTrue(AppThemeProvider.isAppInDarkMode())
        choose(theme, "light")
        assertFalse(AppThemeProvider.isAppInDarkMode())

        fragment.click("pref_key_video_auto_play")
        assertEquals(VideoAutoPlaySettingsActivity::class.java.name, startedActivity())
    }

    @Test
    fun geekModeSwitchTurnsLoggingOn() {
        // A fresh app starts with logging off, so the later assertTrue shows the switch's effect.
        assertFalse(Utils.isLoggingEnabled())
        val fragment = openGeekSettings()
        val geek: SwitchPreferenceCompat = fragment.findPreference(fragment.getString(R.string.pref_key_geek))!!

        // A single click is expected to turn logging on.
        geek.performClick()

        assertTrue(Utils.isLoggingEnabled())
    }
}
