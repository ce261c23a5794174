package de.obvovan.focus.advertising.opinary.article

import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType

/**
 * The Opinary poll of an article, found by the article's URL.
 */
class ArticleOpinaryItem(val articleUrl: String) : ArticleContentItem {
    override val articleContentType: ArticleContentType
        get() = ArticleContentType.ARTICLE_OPINARY_ITEM
}
