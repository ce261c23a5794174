package de.obvovan.focus.preferences

import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.Preference
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.navigation_drawer.NavigationDrawerFooterView
import de.obvovan.focus.settings.theme.AppThemeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app: FolApplication get() = ApplicationProvider.getApplicationContext()

    /** The settings as the drawer's footer opens them. */
    private fun openFromDrawerFooter(): SettingsActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val footer = NavigationDrawerFooterView(host)
        (0 until footer.childCount).map { footer.getChildAt(it) }.last().performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    @Suppress("DEPRECATION")
    private fun <T : Preference> SettingsActivity.pref(keyId: Int): T? = findPreference(getString(keyId)) as T?

    @Test
    fun changesInTheDrawersSettingsReachTheirReaders() {
        val settings = openFromDrawerFooter()
        assertNotNull(settings.findViewById(R.id.toolbar))
        val sharedPrefsManager = EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager()

        val favoriteStar: CheckBoxPreference = settings.pref(R.string.prefs_teaser_favorite_enabled_key)!!
        assertTrue(favoriteStar.isChecked && sharedPrefsManager.isTeaserFavoriteEnabled)
        favoriteStar.isChecked = false
        assertFalse(sharedPrefsManager.isTeaserFavoriteEnabled)

        // a choice in the theme list: the bound listener shows it, the theme provider reads it
        val theme: ListPreference = settings.pref(R.string.pref_key_theme)!!
        if (theme.onPreferenceChangeListener.onPreferenceChange(theme, "dark")) theme.value = "dark"
        assertEquals("Dunkel", theme.summary)
        assertTrue(AppThemeProvider.isAppInDarkMode())
    }

    @Test
    fun theGeekSectionIsThereOnlyForGeeks() {
        assertNull(openFromDrawerFooter().pref<Preference>(R.string.pref_key_system_info))

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_geek), true).commit()
        val settings = openFromDrawerFooter()
        val systemInfo: Preference = settings.pref(R.string.pref_key_system_info)!!
        assertTrue(systemInfo.summary.startsWith("Model: "))
        assertEquals("Container version: null", settings.pref<Preference>(R.string.pref_key_gtm_info)!!.summary)
    }
}
