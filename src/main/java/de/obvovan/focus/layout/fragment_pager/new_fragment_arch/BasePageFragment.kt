package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import de.obvovan.focus.fragment.BaseListViewFragment

/**
 * A page of a BasePagerContainerFragment: a list screen whose recycler view the container scrolls
 * to the top when its tab is tapped again.
 */
abstract class BasePageFragment : BaseListViewFragment() {

    val recyclerView
        get() = getRecyclerView()

    /**
     * The page's title as its tab shows it, from the instance info the page was created with.
     */
    val pageTitle: String?
        get() = arguments?.getString(FragmentPagerInstanceInfo.ARGUMENT_KEY_PAGE_TITLE)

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
