/*
 * Turns a list of page descriptions into pager pages. setViewPagerFragments swaps the list and
 * refreshes the pager, and getItem builds each page's fragment through the fragment manager's
 * factory from the stored class name. The title lookups read that same list. Pages the pager has
 * instantiated are remembered by position as weak references until destroyItem, so getPageFragment
 * returns the page still alive at that position or null.
 */
package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference

/**
 * Creates the pages of a FragmentPager from their instance infos. Only the visible page is
 * resumed.
 */
class FragmentPagerAdapter(private val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var instanceInfos: List<FragmentPagerInstanceInfo> = emptyList()
    private val pageFragments = mutableMapOf<Int, WeakReference<Fragment>>()

    fun setViewPagerFragments(viewPagerInstanceInfos: List<FragmentPagerInstanceInfo>) {
        instanceInfos = viewPagerInstanceInfos
        notifyDataSetChanged()
    }

    override fun getCount(): Int = instanceInfos.size

    override fun getItem(position: Int): Fragment {
        val info = instanceInfos[position]
        return fragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, info.fragmentClassName).apply {
            // The arguments are copied into a new Bundle, so the fragment and the info never share
            // one. A null Bundle leaves the fragment without arguments.
            arguments = info.arguments?.let { Bundle(it) }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragment ->
            pageFragments[position] = WeakReference(fragment as Fragment)
        }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        pageFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getPageTitle(position: Int): CharSequence? = instanceInfos.getOrNull(position)?.title

    fun getPageFragment(position: Int): Fragment? = pageFragments[position]?.get()

    fun getPageTitleDrawableFileName(position: Int): String? = instanceInfos.getOrNull(position)?.pageTitleDrawableFileName

    /**
     * 0 stands for no drawable, both for a position outside the list and for an info without one.
     */
    fun getPageTitleDrawableResId(position: Int): Int = instanceInfos.getOrNull(position)?.pageTitleDrawableResId ?: 0
}
