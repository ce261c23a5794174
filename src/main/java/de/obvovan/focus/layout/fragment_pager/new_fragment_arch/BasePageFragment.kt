package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import de.obvovan.focus.fragment.BaseListViewFragment

/**
 * A page of a BasePagerContainerFragment: a list screen whose recycler view the container scrolls
 * to the top when its tab is tapped again.
 */
abstract class BasePageFragment : BaseListViewFragment() {

    /**
     * Whether this page is the one its container shows.
     */
    var isPageSelected = false
        private set

    open fun onPageSelected() {
        isPageSelected = true
    }

    open fun onPageUnselected() {
        isPageSelected = false
    }
}
