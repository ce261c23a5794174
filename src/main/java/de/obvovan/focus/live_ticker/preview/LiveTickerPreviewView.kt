/*
 * Shows up to three live ticker entries stacked vertically, each rendered by a
 * LiveTickerEntryViewHolder from the ticker feed. setFragmentInitArgs cancels any running request
 * and starts a new one. The view is its own listener: onResponse rebuilds the children and
 * onErrorResponse hides the view. The view starts hidden and becomes visible only once a response
 * brings at least one entry.
 */
package de.obvovan.focus.live_ticker.preview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.android.volley.Response
import com.android.volley.VolleyError
import de.obvovan.focus.live_ticker.LiveTickerEntry
import de.obvovan.focus.live_ticker.LiveTickerEntryViewHolder
import de.obvovan.focus.util.net.GsonRequest
import de.obvovan.focus.util.url.FocusUrl

/**
 * The newest entries of a live ticker inside an article. The ticker feed is asked for the entries
 * of the ticker and article given in setFragmentInitArgs; the view stays hidden until they come.
 */
class LiveTickerPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), Response.Listener<LiveTickerEntry.Feed>, Response.ErrorListener {

    private var request: GsonRequest<LiveTickerEntry.Feed>? = null

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    fun setFragmentInitArgs(tickerId: String?, articleId: String?) {
        // Cancelling first keeps an older request from answering after the arguments change.
        // Without a ticker id the old entries are cleared and the view hides.
        request?.cancel()
        if (tickerId.isNullOrEmpty()) {
            removeAllViews()
            visibility = View.GONE
            return
        }
        // A missing article id is sent as an empty parameter rather than left out.
        val url = FocusUrl.TICKER_FEED.uri.buildUpon()
            .appendQueryParameter("id", tickerId)
            .appendQueryParameter("article_id", articleId.orEmpty())
            .build()
        request = GsonRequest(url, LiveTickerEntry.Feed::class.java, this, this).start()
    }

    override fun onResponse(response: LiveTickerEntry.Feed?) {
        removeAllViews()
        response?.entries.orEmpty().take(PREVIEW_ENTRY_COUNT).forEach { entry ->
            val holder = LiveTickerEntryViewHolder.create(this)
            holder.bind(entry)
            addView(holder.itemView)
        }
        // A missing or empty entries list leaves no children, so the view stays or becomes hidden.
        visibility = if (childCount > 0) View.VISIBLE else View.GONE
    }

    override fun onErrorResponse(error: VolleyError?) {
        visibility = View.GONE
    }

    private companion object {
        const val PREVIEW_ENTRY_COUNT = 3
    }
}
