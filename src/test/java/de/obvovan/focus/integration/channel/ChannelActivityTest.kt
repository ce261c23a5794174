/*
 * Checks that a drawer channel screen loads its page in a WebView on the configured news host. The
 * host preference is committed synchronously before the activity is built. Robolectric's WebView
 * shadow then reports the last URL loaded.
 */
package de.obvovan.focus.integration.channel

import android.content.Intent
import android.webkit.WebView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.resource.Ressorts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {

    @Test
    fun drawersChannelOpensTheChannelsPageOnTheNewsHost() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("pref_key_host_escenic", "http://127.0.0.1:8080").commit()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChannelActivity::class.java)
            .putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, Ressorts.ECONA.ressortName)

        val activity = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webview)!!
        assertEquals("http://127.0.0.1:8080/econa/", shadowOf(webView).lastLoadedUrl)
        // The activity title is taken from the same ressort.
        assertEquals("Econa", activity.title.toString())
    }
}
