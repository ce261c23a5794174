/*
 * Marks an Outbrain slot in an article's content list, carrying the article URL, external id and
 * widget index through parcels. widgetIndex defaults to 0 when not given.
 */
package de.obvovan.focus.advertising.outbrain.article_widget

import android.os.Parcelable
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

@Parcelize
class ArticleOutbrainItem(
    private val articleUrl: String,
    private val externalId: String,
    private val widgetIndex: Int = 0
): Parcelable, ArticleContentItem {
    /**
     * Both type properties derive from ARTICLE_OUTBRAIN_ITEM, so the string key and the enum value
     * always match.
     */
    override val typeString: String
        get() = ArticleContentType.ARTICLE_OUTBRAIN_ITEM.key

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.ARTICLE_OUTBRAIN_ITEM
}
