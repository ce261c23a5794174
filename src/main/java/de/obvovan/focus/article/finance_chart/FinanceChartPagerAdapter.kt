/*
 * Feeds a ViewPager the chart images of a finance card. Urls are appended in order. Each page's
 * LoadingStateImageView is created and starts loading on first request, then is kept by position.
 */
package de.obvovan.focus.article.finance_chart

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import de.obvovan.focus.view.LoadingStateImageView

/**
 * One page per chart image url; a page's image view is made when the pager first asks for it.
 */
class FinanceChartPagerAdapter : PagerAdapter() {

    private val imageUrls = mutableListOf<String?>()
    /**
     * Views stay here after destroyItem, so a page that returns reuses its loaded image. getItem
     * gives null only for pages never instantiated.
     */
    private val items = mutableMapOf<Int, LoadingStateImageView>()

    fun addImageUrl(url: String?) {
        imageUrls.add(url)
    }

    fun getItem(position: Int): LoadingStateImageView? = items[position]

    override fun getCount(): Int = imageUrls.size

    /**
     * The page object is the view itself, so identity is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        items.getOrPut(position) { LoadingStateImageView(container.context).apply { load(imageUrls[position]) } }
            .also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
