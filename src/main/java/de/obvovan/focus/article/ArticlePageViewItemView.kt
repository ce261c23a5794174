package de.obvovan.focus.article

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem

/**
 * The place of one article page in the article's list: it holds the page view of the item's
 * presenter.
 */
class ArticlePageViewItemView(context: Context) : FrameLayout(context), RecyclerItemView<ArticlePageViewItemView.Item> {

    override fun handle(item: Item) {
        val pageView = item.presenter.articlePageView
        (pageView.parent as? ViewGroup)?.removeView(pageView)
        removeAllViews()
        addView(pageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onMovedToScrapHeap() {
        removeAllViews()
    }

    class Item(val presenter: ArticlePagePresenter) : UnrecyclableItem<ArticlePageViewItemView> {

        override fun createView(context: Context): ArticlePageViewItemView = ArticlePageViewItemView(context)

        /**
         * The page no longer takes a response: its request is cancelled and nobody is told of it.
         */
        fun unsubscribe() {
            presenter.cancelRequest()
            presenter.removeOnDataHandledListener()
        }
    }
}
