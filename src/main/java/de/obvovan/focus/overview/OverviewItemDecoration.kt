package de.obvovan.focus.overview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.obvovan.focus.R

/**
 * The gaps of a teaser list: a margin on both sides of each card and between the cards.
 */
class OverviewItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.overview_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(spacing, if (position == 0) spacing else 0, spacing, spacing)
    }
}
