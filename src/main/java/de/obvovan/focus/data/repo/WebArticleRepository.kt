/*
 * Declares what the article view needs: the article detail as a Result, favorite checks and
 * changes, push and user id parameters, the text scale, and flags for tracking URLs and demo ads.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.ArticleDetailModel

interface WebArticleRepository {
    suspend fun getArticleDetail(articleId: String): Result<ArticleDetailModel>
    fun getPushSubscriptionId(): String?
    fun getUniqueUserIdParam(): String
    suspend fun isArticleFavorite(articleId: String): Boolean
    suspend fun addArticleToFavorites(articleDetailModel: ArticleDetailModel)
    suspend fun removeArticleFromFavorites(articleDetailModel: ArticleDetailModel)
    fun getInAppTextScaleModifier(): Float
    fun setInAppTextScaleModifier(modifier: Float)
    fun isTrackingUrlArticleActive(): Boolean
    fun shouldPassDemoAdsParam(): Boolean
}
