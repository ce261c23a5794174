package de.obvovan.focus.article

import androidx.lifecycle.ViewModel
import de.obvovan.focus.article.model.ArticleData
import de.obvovan.focus.article.model.ArticleContentType

/**
 * The pages of the article an ArticleFragment shows, by page number, kept while the fragment's
 * view is recreated. The first page handed over is the main article: it gives the screen its
 * title, breaking news and ads settings.
 */
class ArticleViewModel : ViewModel() {

    private val articleMap = sortedMapOf<Int, ArticleData>()

    var mainArticleData: ArticleData? = null
        private set

    /**
     * Whether the page appended last is the main article.
     */
    var isMainArticle = false
        private set

    /**
     * The newest data of a live-ticker article, waiting to be shown.
     */
    private var articleDataForRefreshing: ArticleData? = null

    val isArticleMapFilled: Boolean
        get() = articleMap.isNotEmpty()

    val startPageNumber: Int
        get() = if (articleMap.isEmpty()) 0 else articleMap.firstKey()

    val lastLoadedPageNumber: Int
        get() = if (articleMap.isEmpty()) 0 else articleMap.lastKey()

    /**
     * The ads placed inside the main article's content, so the ads after the pages take the next
     * positions.
     */
    val articleContentAdsCount: Int
        get() = mainArticleData?.contentItems?.count { it?.articleContentType == ArticleContentType.ARTICLE_XANDR_AD_ITEM } ?: 0

    /**
     * The id Outbrain knows the article by.
     */
    val externalId: String?
        get() = mainArticleData?.id

    fun appendArticlePage(pageNumber: Int, articleData: ArticleData) {
        isMainArticle = articleMap.isEmpty()
        if (isMainArticle) {
            mainArticleData = articleData
        }
        articleMap[pageNumber] = articleData
    }

    fun getPage(pageNumber: Int): ArticleData? = articleMap[pageNumber]

    fun setArticleDataForRefreshing(articleData: ArticleData?) {
        articleDataForRefreshing = articleData
    }

    fun getArticleDataForRefreshing(): ArticleData? = articleDataForRefreshing

    fun clearArticleMap() {
        articleMap.clear()
        mainArticleData = null
        isMainArticle = false
    }
}
