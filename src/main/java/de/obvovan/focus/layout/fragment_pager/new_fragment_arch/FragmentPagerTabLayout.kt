/*
 * Gives each tab of a ViewPager-backed tab bar an icon: tabs whose FragmentPagerAdapter page names
 * an image file first get a transparent placeholder, then Coil loads the image and fades it in,
 * while other tabs use the page's drawable resource id. Icons are loaded right after
 * setupWithViewPager and again on every window-focus change, but only tabs still showing the
 * placeholder start a request. Tab clicks go to a weakly held listener, which must be set before
 * setupWithViewPager because the click handlers capture it then.
 */
package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.google.android.material.tabs.TabLayout

import de.obvovan.focus.image.ImageUtils
import de.obvovan.focus.image.StaticImageUtils
import de.obvovan.focus.layout.fragment_pager.TabHighlighter
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.StringUtils

import java.lang.ref.WeakReference

import kotlin.math.min

class FragmentPagerTabLayout : TabLayout {

    internal val iconPadding = Utils.calcPixelsFromDp(context, 4f)

    private val iconSize = Utils.calcPixelsFromDp(context, 30f)

    private val iconPlaceHolder = ShapeDrawable(RectShape())

    /**
     * Weak, so the tab bar does not keep the listener alive; once it is collected, clicks do
     * nothing.
     */
    private var onTabClickListener: WeakReference<OnTabClickListener?> = WeakReference(null)

    private val tabHighlighter: TabHighlighter

    private var fragmentPagerAdapter: FragmentPagerAdapter? = null
    private var tabStrip: ViewGroup? = null

    interface OnTabClickListener {
        fun onClick(tab: Tab)
    }

    constructor(context: Context,
                attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        iconPlaceHolder.paint.color = Color.TRANSPARENT
        iconPlaceHolder.intrinsicHeight = iconSize
        // Wider than the icon by iconPadding so the placeholder takes the same room as a loaded
        // icon, which gets the same right inset, and tabs don't shift when images arrive.
        iconPlaceHolder.intrinsicWidth = iconSize + iconPadding

        children.firstOrNull()?.let {
            if (it is ViewGroup)
                tabStrip = it
        }
        tabHighlighter = TabHighlighter(this)
    }

    private fun loadIcon(tab: Tab?, pageTitleDrawableFileName: String) {
        val currentIcon = tab?.icon
        if (StringUtils.isFilled(pageTitleDrawableFileName)) {
            // Identity check: once a loaded InsetDrawable replaces the placeholder, later calls,
            // such as on each focus change, skip the tab.
            if (currentIcon == iconPlaceHolder) {  //only load if displaying a placeholder
                val url = StaticImageUtils.path + pageTitleDrawableFileName
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .size(iconSize)
                    .target(object : Target {
                        override fun onSuccess(result: Drawable) {
                            val fadeInDrawable =
                                ImageUtils.createStartedFadeInDrawable(result, 1000)
                            val insetDrawable =
                                InsetDrawable(fadeInDrawable, 0, 0, iconPadding, 0)
                            tab?.icon = insetDrawable
                        }
                        override fun onError(error: Drawable?) {  }
                        override fun onStart(placeholder: Drawable?) {  }
                    })
                    .build()
                Coil.imageLoader(context).enqueue(request)
            }
        }
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        // The superclass builds the tabs from the adapter, so they must exist before the
        // placeholders and icons are applied to them.
        super.setupWithViewPager(viewPager)
        val adapter = viewPager?.adapter
        if (adapter is FragmentPagerAdapter) {
            fragmentPagerAdapter = adapter
            insertIconPlaceholder()
            loadVisibleIcons()
        }
        // Runs for any adapter type, so clicks are wired even when no icons are set.
        setTabClickListeners()
    }

    fun setOnTabClickListener(listener: OnTabClickListener) {
        this.onTabClickListener = WeakReference(listener)
    }

    private fun setTabClickListeners() {
        // The listener is read once here; calling setOnTabClickListener later does not reach these
        // handlers until setupWithViewPager runs again.
        val tabClickListener = onTabClickListener.get()
        for (i in 0 until tabCount) {
            getTabAt(i)?.view?.setOnClickListener { view ->
                (view as? TabView)?.tab?.let { tab ->
                    tabClickListener?.onClick(tab)
                }
            }
        }
    }

    fun removeOnTabClickListeners() {
        for (i in 0 until tabCount) {
            getTabAt(i)?.view?.setOnClickListener(null)
        }
    }

    private fun insertIconPlaceholder() {
        if (fragmentPagerAdapter != null) {
            for (i in 0 until tabCount) {
                getTabAt(i)?.let { tab ->
                    val pageTitleDrawableFileName =
                        fragmentPagerAdapter!!.getPageTitleDrawableFileName(i)
                    val pageTitleDrawableResId = fragmentPagerAdapter!!.getPageTitleDrawableResId(i)
                    // A file name takes priority over a resource id; a resource id of 0 leaves the
                    // tab's icon unchanged.
                    if (StringUtils.isFilled(pageTitleDrawableFileName)) {
                        tab.icon = iconPlaceHolder
                    } else if (pageTitleDrawableResId != 0) {
                        tab.setIcon(pageTitleDrawableResId)
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if(!isInEditMode) {
            loadVisibleIcons()
        }
        // With the last tab selected, the strip is scrolled fully right so that tab is not cut off
        // at the edge.
        if (selectedTabPosition == tabCount - 1) {
            fullScroll(View.FOCUS_RIGHT)
        }
    }

    private fun loadVisibleIcons() {
        val tabCount = tabCount
        // Bounded by both counts so the adapter is never asked for a missing page, e.g. 5 tabs and
        // 3 pages give indices 0 to 2; with no adapter the count is 0, so the !! below is never
        // reached.
        val minTabCount = min(tabCount, fragmentPagerAdapter?.count ?: 0)
        for (i in 0 until minTabCount) {
            val pageTitleDrawableFileName = fragmentPagerAdapter!!.getPageTitleDrawableFileName(i)
            if (StringUtils.isFilled(pageTitleDrawableFileName)) {
                val tab = getTabAt(i)
                loadIcon(tab, pageTitleDrawableFileName!!)
            }
        }
    }
}
