/*
 * Keeps the current page index and the page instance infos across configuration changes.
 */
package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import androidx.lifecycle.ViewModel

class FragmentPagerViewModel : ViewModel() {
    var currentPageIndex = 0
    var viewPagerInstanceInfos: List<FragmentPagerInstanceInfo> = ArrayList()
}
