package de.obvovan.focus.live_ticker

import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem

/**
 * One entry of a live ticker: its time, an optional title and its content items (text, images,
 * iframes), newest entries first in the feed.
 */
class LiveTickerEntry(
    @SerializedName("time") val time: String? = null,
    @SerializedName("pretty_date") val prettyDate: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("items") val items: List<ArticleContentItem> = emptyList(),
) {

    /**
     * The ticker feed's answer: the entries of one ticker.
     */
    class Feed(@SerializedName("entries") val entries: List<LiveTickerEntry>? = null)
}
