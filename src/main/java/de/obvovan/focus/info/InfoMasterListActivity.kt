/*
 * Hosts the info list and acts on a tapped entry, looked up by its text in InfoContent.ITEM_MAP.
 * An entry with a screen class starts that screen. One with a URL opens it in a viewer app, or, if
 * no app handles it, writes the URL into the detail text view. Any other entry writes the app's
 * name and full version there.
 */
package de.obvovan.focus.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.R
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.util.Utils
import javax.inject.Inject

/**
 * The info list ([InfoMasterListFragment]): a page opens in the browser, an opt-out opens its
 * screen, "Über die App" shows the app's version below the list.
 */
@AndroidEntryPoint
class InfoMasterListActivity : Hilt_InfoMasterListActivity(), InfoMasterListFragment.Callbacks {

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_master_list)
        supportActionBar?.setTitle(R.string.informations)
        // Only on a fresh start: after a restore the fragment manager brings the list fragment
        // back, and adding one here would stack a second list.
        if (savedInstanceState == null) {
            val fragment = InfoMasterListFragment()
            fragment.setOnItemClickActivated()
            supportFragmentManager.beginTransaction()
                .replace(R.id.info_list_container, fragment)
                .commit()
        }
    }

    /**
     * An unknown id does nothing. The class is checked before the URL, so an entry with both opens
     * its screen.
     */
    override fun onItemSelected(id: String) {
        val item = InfoContent.ITEM_MAP[id] ?: return
        val detail = findViewById<TextView>(R.id.info_detail)!!
        when {
            item.activityClass != null -> startActivity(Intent(this, item.activityClass))
            item.url != null -> try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
            } catch (e: ActivityNotFoundException) {
                detail.text = item.url
            }
            else -> detail.text = getString(R.string.info_about_app_text, getString(R.string.app_name), Utils.getFullVersion())
        }
    }
}
