package de.obvovan.focus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Holds the fragment of each bottom-navigation tab. Tabs that were opened stay alive (hidden), so
 * switching back keeps their state; currentVisibleFragment is the one on screen.
 */
class MainNavHostFragment : Fragment() {

    val currentVisibleFragment: Fragment?
        get() = childFragmentManager.fragments.firstOrNull { it.isAdded && !it.isHidden }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.main_nav_host_container }
}
