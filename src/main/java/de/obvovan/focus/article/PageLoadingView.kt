package de.obvovan.focus.article

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import de.obvovan.focus.R
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.layout.recycler_view.RecyclerItemView

/**
 * The end of a loaded article page when more pages follow: it names the next page, and once the
 * reader scrolls it into the list, the next page is loaded.
 */
class PageLoadingView(context: Context) : AppCompatTextView(context), RecyclerItemView<PageLoadingView.Item> {

    init {
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_default)
        setPadding(padding, padding, padding, padding)
    }

    override fun handle(item: Item) {
        text = context.getString(R.string.article_page_loading, item.nextPageNumber, item.pageCount)
        item.onShown()
    }

    override fun onMovedToScrapHeap() = Unit

    interface LoadingIntentionListener {
        fun load()
    }

    /**
     * @param nextPageNumber the number of the next page, counted from 1
     */
    class Item(val nextPageNumber: Int, val pageCount: Int) : RecyclerItem<PageLoadingView> {

        private var loadingIntentionListener: LoadingIntentionListener? = null

        override fun createView(context: Context): PageLoadingView = PageLoadingView(context)

        fun addLoadingIntentionListener(listener: LoadingIntentionListener) {
            loadingIntentionListener = listener
        }

        fun removeLoadingIntentionListener() {
            loadingIntentionListener = null
        }

        internal fun onShown() {
            loadingIntentionListener?.load()
        }
    }
}
