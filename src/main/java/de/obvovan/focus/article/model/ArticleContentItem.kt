package de.obvovan.focus.article.model

/**
 * One item of an article's content. typeString is the JSON "type" value the item was read from.
 */
interface ArticleContentItem {
    val articleContentType: ArticleContentType

    val typeString: String
        get() = articleContentType.key
}
