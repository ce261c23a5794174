package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The ViewPager of a BasePagerContainerFragment.
 */
class FragmentPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * The page on screen, once its fragment exists.
     */
    val selectedPageFragment: BasePageFragment?
        get() = (adapter as? FragmentPagerAdapter)?.getPageFragment(currentItem) as? BasePageFragment
}
