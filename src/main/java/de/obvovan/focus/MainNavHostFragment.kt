package de.obvovan.focus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import de.obvovan.focus.my_news.MyNewsPagerFragment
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
        // MainActivity may have chosen a tab for its start intent already.
        if (savedInstanceState == null && currentVisibleFragment == null) {
            showHome()
        }
    }

    /**
     * Shows the home overview, creating it the first time.
     */
    fun showHome() = showTab(TAG_HOME) { OverviewPagerFragment() }

    /**
     * Shows My News (favorites and push history), creating it the first time.
     */
    fun showMyNews() = showTab(TAG_MY_NEWS) { MyNewsPagerFragment() }

    private fun showTab(tag: String, create: () -> Fragment) {
        val tab = childFragmentManager.findFragmentByTag(tag)
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it !== tab }.forEach { transaction.hide(it) }
        if (tab == null) {
            transaction.add(R.id.main_nav_host_container, create(), tag)
        } else {
            transaction.show(tab)
        }
        transaction.commitNow()
    }

    companion object {
        private const val TAG_HOME = "home"
        private const val TAG_MY_NEWS = "my_news"
    }
}
