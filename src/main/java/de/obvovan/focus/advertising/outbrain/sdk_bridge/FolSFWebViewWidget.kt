package de.obvovan.focus.advertising.outbrain.sdk_bridge

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.outbrain.OBSDK.SFWebView.SFWebViewClickListener
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem

/**
 * The Outbrain Smartfeed of an article page (the "SDK bridge"), placed as the last item of the
 * page's list; the list is handed over as its container.
 */
class FolSFWebViewWidget(
    container: ViewGroup?,
    url: String,
    widgetId: String,
    widgetIndex: Int,
    installationKey: String,
    clickListener: SFWebViewClickListener,
    darkMode: Boolean,
) : SFWebViewWidget(container, url, widgetId, widgetIndex, installationKey, clickListener, darkMode) {

    /** The article's external id, given to Outbrain both as external id and as impression id. */
    fun setExternalIdAndPubImpId(externalId: String) {
        setExternalId(externalId)
        setPubImpId(externalId)
    }

    /** The list item that holds the widget; a widget sits in one list at a time. */
    class Item(val sfWebView: FolSFWebViewWidget) : UnrecyclableItem<ItemView> {
        override fun createView(context: Context): ItemView = ItemView(context)
    }

    class ItemView(context: Context) : FrameLayout(context), RecyclerItemView<Item> {
        override fun handle(item: Item) {
            (item.sfWebView.parent as? ViewGroup)?.removeView(item.sfWebView)
            addView(item.sfWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        override fun onMovedToScrapHeap() {
        }
    }
}
