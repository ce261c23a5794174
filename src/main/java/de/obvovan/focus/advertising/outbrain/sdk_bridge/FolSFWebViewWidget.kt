package de.obvovan.focus.advertising.outbrain.sdk_bridge

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.outbrain.OBSDK.SFWebView.SFWebViewClickListener
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem

/**
 * The Outbrain feed ("SDK bridge") at the end of an article: the Smartfeed widget of the page,
 * placed as the last item of the article's list, which it scrolls with.
 */
@SuppressLint("ViewConstructor")
class FolSFWebViewWidget(
    container: RecyclerView,
    url: String,
    widgetId: String,
    widgetIndex: Int,
    installationKey: String,
    clickListener: SFWebViewClickListener,
    darkMode: Boolean,
) : SFWebViewWidget(container, url, widgetId, widgetIndex, installationKey, clickListener, darkMode),
    RecyclerItemView<FolSFWebViewWidget.Item> {

    /**
     * The id of the article for Outbrain; it also names this page impression.
     */
    fun setExternalIdAndPubImpId(externalId: String) {
        setExternalSecondaryId(externalId)
        setPubImpId(externalId)
    }

    override fun handle(item: Item) = Unit

    override fun onMovedToScrapHeap() = Unit

    /**
     * The widget as an item of a list; it keeps its one view, which moves to whichever list
     * shows it.
     */
    class Item(val sfWebView: FolSFWebViewWidget) : UnrecyclableItem<FolSFWebViewWidget> {
        override fun createView(context: Context): FolSFWebViewWidget {
            (sfWebView.parent as? ViewGroup)?.removeView(sfWebView)
            return sfWebView
        }
    }
}
