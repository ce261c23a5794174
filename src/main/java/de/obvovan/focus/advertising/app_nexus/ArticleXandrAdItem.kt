package de.obvovan.focus.advertising.app_nexus

import androidx.annotation.DrawableRes
import de.obvovan.focus.advertising.UniversalAdConfig
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType

/**
 * An ad slot within an article's content: its config, its fixed size in dp, and the image shown
 * when no ad comes.
 */
class ArticleXandrAdItem(
    val universalAdConfig: UniversalAdConfig,
    val width: Int,
    val height: Int,
    @DrawableRes val fallbackResId: Int = 0,
) : ArticleContentItem {
    override val articleContentType: ArticleContentType
        get() = ArticleContentType.ARTICLE_XANDR_AD_ITEM
}
