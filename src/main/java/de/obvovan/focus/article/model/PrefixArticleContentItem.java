package de.obvovan.focus.article.model;

/**
 * A TextArticleContentItem of content type PREFIX, holding the given text (or an empty string).
 */
class PrefixArticleContentItem extends TextArticleContentItem {

    /**
     * A null headline becomes "", so text is never null for this item.
     */
    PrefixArticleContentItem(String headlineString) {
        text = (headlineString != null ? headlineString : "");
        setArticleContentType(ArticleContentType.PREFIX);
    }
}
