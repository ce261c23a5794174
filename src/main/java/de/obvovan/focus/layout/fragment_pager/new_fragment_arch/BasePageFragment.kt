package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import de.obvovan.focus.fragment.BaseListViewFragment

/**
 * A page of a BasePagerContainerFragment: a list screen whose recycler view (getRecyclerView) the
 * container scrolls to the top when its tab is tapped again.
 */
abstract class BasePageFragment : BaseListViewFragment()
