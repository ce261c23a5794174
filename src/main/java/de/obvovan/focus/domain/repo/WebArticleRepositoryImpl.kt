/*
 * Serves an article detail screen by fetching a web article from the network API and mapping it to
 * a domain model. It keeps favorites in a local table keyed by article id. It also exposes reader
 * settings and tracking values from shared preferences, remote config and the unique-id manager.
 * Network and database calls switch to the IO dispatcher, while the preference and config getters
 * run on the caller's thread. A model returned by getArticleDetail can go straight to the add and
 * remove favorite calls.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.db.dao.FavoriteNewsDao
import de.obvovan.focus.data.db.entity.FavoriteNewsEntity
import de.obvovan.focus.data.network.api.CtfApi
import de.obvovan.focus.data.repo.WebArticleRepository
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager
import de.obvovan.focus.domain.model.ArticleDetailModel
import de.obvovan.focus.domain.model.VideoType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebArticleRepositoryImpl(
    private val ctfApi: CtfApi,
    private val favoriteNewsDao: FavoriteNewsDao,
    private val sharedPrefsManager: SharedPrefsManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val trackingUniqueUserIdManager: TrackingUniqueUserIdManager,
) : BaseRepository(), WebArticleRepository {

    override suspend fun getArticleDetail(articleId: String): Result<ArticleDetailModel> = withContext(Dispatchers.IO) {
        // Only a successful Result is mapped, and a failure passes through unchanged. A missing or
        // unrecognised video type falls back to NONE, and a null comments flag counts as comments
        // enabled.
        wrapNetworkCall { ctfApi.getWebArticleDetail(articleId) }.map { articleDetailResponse ->
            ArticleDetailModel(
                id = articleDetailResponse.id,
                overhead = articleDetailResponse.overhead,
                headline = articleDetailResponse.headline,
                timestamp = articleDetailResponse.publishDateTime,
                url = articleDetailResponse.url,
                imageUrl = articleDetailResponse.imageUrl,
                section = articleDetailResponse.section,
                text = articleDetailResponse.text,
                videoType = VideoType.fromString(articleDetailResponse.videoType) ?: VideoType.NONE,
                hasCommentsDisabled = articleDetailResponse.hasCommentsDisabled == true,
            )
        }
    }

    override suspend fun isArticleFavorite(articleId: String): Boolean = withContext(Dispatchers.IO) {
        // Any stored row for the id counts as a favorite, and no other field is compared.
        favoriteNewsDao.getFavoriteNewsById(articleId) != null
    }

    override suspend fun addArticleToFavorites(articleDetail: ArticleDetailModel) {
        withContext(Dispatchers.IO) {
            // A null section is saved as an empty string and any other section is uppercased. The
            // video type is saved as its enum name, so VideoType.NONE is stored as the text NONE.
            favoriteNewsDao.insert(
                FavoriteNewsEntity(
                    articleId = articleDetail.id,
                    overhead = articleDetail.overhead,
                    headline = articleDetail.headline,
                    url = articleDetail.url,
                    imageUrl = articleDetail.imageUrl,
                    section = articleDetail.section?.uppercase() ?: "",
                    timestampInSeconds = articleDetail.timestamp,
                    videoType = articleDetail.videoType.name,
                ),
            )
        }
    }

    override suspend fun removeArticleFromFavorites(articleDetail: ArticleDetailModel) {
        withContext(Dispatchers.IO) {
            // Rows are deleted by id alone, so the other fields of the model need not match the
            // stored row.
            favoriteNewsDao.delete(articleDetail.id)
        }
    }

    override fun getInAppTextScaleModifier(): Float = sharedPrefsManager.textSizeModifier

    /**
     * Writes the same preference field the getter above reads, so the new value is returned on the
     * next call.
     */
    override fun setInAppTextScaleModifier(value: Float) {
        sharedPrefsManager.textSizeModifier = value
    }

    override fun shouldPassDemoAdsParam(): Boolean {
        return sharedPrefsManager.demoAdsEnabled
    }

    override fun isTrackingUrlArticleActive(): Boolean = remoteConfigManager.getTrackArticleWebViewUrlConfiguration().trackingEnabled

    override fun getUniqueUserIdParam(): String = trackingUniqueUserIdManager.uniqueId

    /**
     * The result may be null, so callers must handle a missing subscription id.
     */
    override fun getPushSubscriptionId(): String? = sharedPrefsManager.cleverPushSubscriptionId

}
