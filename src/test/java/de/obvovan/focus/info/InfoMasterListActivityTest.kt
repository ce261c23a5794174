/*
 * Walks from a drawer channel screen into the info menu and through three of its entries.
 * ChannelActivity is opened for the ECONA ressort and its info menu item is clicked. The intent
 * that click starts is then used to build InfoMasterListActivity. Entries are clicked by label,
 * checking in turn the about text, the analytics opt-out screen and the imprint's web address.
 */
package de.obvovan.focus.info

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.ListFragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.info.opt_out.OptOutGoogleAnalyticsActivity
import de.obvovan.focus.integration.channel.ChannelActivity
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoMasterListActivityTest {

    @Test
    fun infoMenuOfADrawerScreenListsThePagesAndOpensTheOptOut() {
        // the drawer's feeds go to a closed port of this machine, not to the outside hosts
        val editor = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
        // All four host keys get the same local address, so no feed the channel screen loads
        // reaches another machine.
        listOf("pref_key_host_escenic", "pref_key_host_facade", "pref_key_host_aws", "pref_key_host_sport").forEach { editor.putString(it, "http://127.0.0.1:9") }
        // commit writes synchronously, so the hosts are stored before the channel activity is
        // built.
        editor.commit()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChannelActivity::class.java)
            .putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, Ressorts.ECONA.ressortName)
        val channel = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(channel).clickMenuItem(R.id.info_menu_item))
        val infoIntent = shadowOf(channel).nextStartedActivity
        assertEquals(InfoMasterListActivity::class.java.name, infoIntent.component!!.className)

        val info = Robolectric.buildActivity(InfoMasterListActivity::class.java, infoIntent).setup().get()
        // The entries are shown by a ListFragment placed in the info list container.
        val list: ListView = (info.supportFragmentManager.findFragmentById(R.id.info_list_container) as ListFragment).listView
        fun click(label: String) {
            // Picks the first entry whose adapter item prints as the label; first throws if none
            // matches.
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
            // performItemClick needs a row view, so one is taken from the adapter at the same
            // position.
            list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        }

        click("Über die App")
        // The about text must end with the version text that Utils builds.
        assertTrue(info.findViewById<TextView>(R.id.info_detail)!!.text.endsWith("Version " + Utils.getFullVersion()))

        click("Nutzungsanalyse (Opt-out)")
        // The opt-out entry starts its own activity instead of showing detail text.
        assertEquals(OptOutGoogleAnalyticsActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)

        click("Impressum")
        // The imprint opens as a web address rather than as one of the app's screens.
        assertEquals("http://www.publisher.example/impressum/", shadowOf(info).nextStartedActivity.dataString)
    }
}
