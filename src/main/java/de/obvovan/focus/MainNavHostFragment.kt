package de.obvovan.focus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import de.obvovan.focus.overview.OverviewPagerFragment

/**
 * Holds the fragment of each bottom-navigation tab, starting with the home overview. Tabs that
 * were opened stay alive (hidden), so switching back keeps their state; currentVisibleFragment is
 * the one on screen.
 */
class MainNavHostFragment : Fragment() {

    val currentVisibleFragment: Fragment?
        get() = childFragmentManager.fragments.firstOrNull { it.isAdded && !it.isHidden }

    val overviewPagerFragment: OverviewPagerFragment?
        get() = childFragmentManager.findFragmentByTag(TAG_HOME) as? OverviewPagerFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.main_nav_host_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            showHome()
        }
    }

    /**
     * Shows the home overview, creating it the first time.
     */
    fun showHome() {
        val home = overviewPagerFragment
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it !== home }.forEach { transaction.hide(it) }
        if (home == null) {
            transaction.add(R.id.main_nav_host_container, OverviewPagerFragment(), TAG_HOME)
        } else {
            transaction.show(home)
        }
        transaction.commitNow()
    }

    companion object {
        private const val TAG_HOME = "home"
    }
}
