/*
 * A list row that shows a poll. handle builds the poll view from the item's URL through
 * OpinaryViewPresenter and adds it to this LinearLayout. Item creates a new OpinaryItemView for
 * each row.
 */
package de.obvovan.focus.advertising.opinary.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import de.obvovan.focus.R
import de.obvovan.focus.advertising.opinary.OpinaryViewPresenter
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.util.isWideWindow

class OpinaryItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), RecyclerItemView<OpinaryItemView.Item> {
    init {
        val resources = context.resources
        // On wide windows, start and end padding taken from dimension resources insets the poll.
        // Otherwise no padding is set here.
        if (context.isWideWindow()) {
            val extraPadding = resources.getDimension(R.dimen.opinary_overview_start_padding).toInt()
            val rightPaddingEnd = resources.getDimension(R.dimen.opinary_overview_end_padding).toInt()
            setPadding(extraPadding, 0, rightPaddingEnd, 0)
        }
    }

    override fun onMovedToScrapHeap() {
    }

    /**
     * Adds a new child on every call and removes none, so calling it twice would stack two polls.
     */
    override fun handle(item: Item) {
        addView(OpinaryViewPresenter(context).showPoll(item.pollUrl))
    }

    class Item(val pollUrl: String) : UnrecyclableItem<OpinaryItemView> {
        override fun createView(context: Context): OpinaryItemView {
            return OpinaryItemView(context)
        }
    }
}
