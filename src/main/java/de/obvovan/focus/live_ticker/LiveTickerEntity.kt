package de.obvovan.focus.live_ticker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

/**
 * A live ticker placed in an article: the article names it by its id, its entries come from the
 * ticker feed.
 */
@Parcelize
data class LiveTickerEntity(
    @SerializedName("id") val id: String?,
) : ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.LIVE_TICKER
}
