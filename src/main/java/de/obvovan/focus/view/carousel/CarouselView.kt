/*
 * Shows a carousel's title over a sideways-scrolling row of cards built from its teaser items. The
 * two child views are added once, in init, and fillWithEntityItems can be called again later: each
 * call replaces the row's adapter and with it every earlier card. addTopMargin changes only this
 * view's own layout params.
 */
package de.obvovan.focus.view.carousel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obvovan.focus.R
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.overview.teaser.TeaserViewM

/**
 * A carousel inside an article: its title above a row of teaser cards that scrolls sideways.
 * Call-to-action items are not shown here.
 */
class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(context.getColor(R.color.teaser_headline))
    }
    private val cardsView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    init {
        orientation = VERTICAL
        // Added in this order, so the title sits above the cards; both span the full width and
        // take only the height of their content.
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(cardsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun fillWithEntityItems(carouselEntity: CarouselEntity) {
        titleView.text = carouselEntity.title
        // A null or blank title is hidden with GONE, so it takes no space and the cards move up.
        titleView.visibility = if (carouselEntity.title.isNullOrBlank()) GONE else VISIBLE
        val cardWidth = resources.getDimensionPixelSize(R.dimen.carousel_card_width)
        // Only teaser items become cards, and items of any other type are dropped. A null list
        // gives an empty row.
        val items = carouselEntity.items.orEmpty().filterIsInstance<CarouselTeaserItemEntity>()
            .map { teaser -> CarouselCardItem(teaser, cardWidth) }
        cardsView.adapter = ItemRecyclerAdapter(items.toMutableList<RecyclerItem<*>>())
    }

    fun addTopMargin() {
        // Existing margin params are reused and keep their other margins. Params of any other kind
        // are replaced by full-width, wrap-height ones.
        val params = (layoutParams as? MarginLayoutParams)
            ?: MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = resources.getDimensionPixelSize(R.dimen.carousel_top_margin)
        layoutParams = params
    }

    /**
     * A medium teaser card of a fixed width, as the row shows it.
     */
    private class CarouselCardItem(teaser: CarouselTeaserItemEntity, private val width: Int) : TeaserViewM.Item(teaser) {
        override fun createView(context: Context) = super.createView(context).apply {
            // Every card gets the same width from carousel_card_width, whatever its content.
            layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
