/*
 * Moves widget data between the app's domain objects and the widget database's three DAOs:
 * settings per widget, the current article index per widget, and a shared table of cached
 * articles. Each public method blocks the calling thread with runBlocking while the DAO work and
 * the mapping run on Dispatchers.IO, so callers get plain return values instead of suspending.
 * Enum fields are stored as their toString text and read back with valueOf, and the private
 * mappers turn a null or unreadable value into a fixed default constant. The DAO fields are filled
 * once in init, so the first call on this object has to happen after the application exists.
 */
package de.obvovan.focus.data.db

import dagger.hilt.android.EntryPointAccessors

import de.obvovan.focus.FolApplication
import de.obvovan.focus.data.db.dao.WidgetArticleDao
import de.obvovan.focus.data.db.dao.WidgetArticleStateDao
import de.obvovan.focus.data.db.dao.WidgetSettingsDao
import de.obvovan.focus.data.db.entity.WidgetArticleEntity
import de.obvovan.focus.data.db.entity.WidgetArticleStateEntity
import de.obvovan.focus.data.db.entity.WidgetSettingsEntity
import de.obvovan.focus.di.DataModule
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.widget.WidgetArticle
import de.obvovan.focus.widget.WidgetArticleState
import de.obvovan.focus.widget.settings.WidgetRefreshType
import de.obvovan.focus.widget.settings.WidgetSettings
import de.obvovan.focus.widget.settings.WidgetTopic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object WidgetDatabaseAccess {
    /**
     * Set only in init. All three DAOs come from the same database instance.
     */
    private val widgetSettingsDao: WidgetSettingsDao

    private val widgetArticleDao: WidgetArticleDao

    private val widgetArticleStateDao: WidgetArticleStateDao

    /**
     * Runs once, on first access to this object. It needs FolApplication.instance to be set
     * already, so it must not be touched before the application has been created.
     */
    init {
        val context = FolApplication.instance.applicationContext
        // Hilt's EntryPointAccessors lets this object, which is not injected, reach the database
        // binding through the application's component.
        val dbEntryPoint =
                EntryPointAccessors.fromApplication(context, DataModule.DatabaseEntryPoint::class.java)

        val db: FolWidgetDatabase = dbEntryPoint.widgetDatabase
        widgetSettingsDao = db.getWidgetSettingsDao()
        widgetArticleDao = db.getWidgetArticleDao()
        widgetArticleStateDao = db.getWidgetArticleStateDao()
    }

    /**
     * Blocks the caller until the query finishes. Returns null when the DAO finds no row for the
     * id, and otherwise copies the two fields into a new WidgetArticleState.
     */
    @Throws(InterruptedException::class)
    fun getWidgetStateById(appWidgetId: Int): WidgetArticleState? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                widgetArticleStateDao.getById(appWidgetId)?.let { entity ->
                    WidgetArticleState(entity.appWidgetId, entity.currentArticleIndex)
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun insertWidgetArticleState(state: WidgetArticleState) {
        runBlocking {
            withContext(Dispatchers.IO) {
                val entity = mapArticleStateToEntity(state)
                widgetArticleStateDao.insert(entity)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun deleteWidgetArticleStateById(appWidgetId: Int) {
        // Removes only the index state for this widget. That widget's settings are deleted
        // separately through deleteSettingsById.
        runBlocking { withContext(Dispatchers.IO) { widgetArticleStateDao.deleteById(appWidgetId) } }
    }

    /**
     * Every topic reads the whole article table and keeps only its own articles. The topic also
     * picks the sort order: PUSH_FEED sorts by timestamp, all others by jsonPosition.
     */
    @Throws(InterruptedException::class)
    fun getWidgetArticlesForTopic(widgetTopic: WidgetTopic): List<WidgetArticle> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                val entities =
                        if (widgetTopic == WidgetTopic.PUSH_FEED) {
                            widgetArticleDao.getAllSortedByTimestamp()
                        } else {
                            widgetArticleDao.getAllSortedByJsonPosition()
                        }
                // The filter runs after mapping, so a row whose topic string does not parse is
                // read as OVERVIEW and shows up in OVERVIEW results. filter keeps the DAO's sort
                // order.
                entities.map { mapEntityToWidgetArticle(it) }.filter { it.widgetTopic == widgetTopic }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun getWidgetSettingsById(id: Int): WidgetSettings? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                // Returns null when no settings row exists for the id. Otherwise unknown topic or
                // refresh strings fall back to OVERVIEW and MANUEL_REFRESH.
                widgetSettingsDao.getById(id)?.let { entity -> mapSettingsEntityToWidgetSettings(entity) }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun createOrUpdateWidgetSettings(settings: WidgetSettings) {
        runBlocking {
            withContext(Dispatchers.IO) {
                val entity = mapSettingsToEntity(settings)
                widgetSettingsDao.insert(entity)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun deleteSettingsById(appWidgetId: Int) {
        runBlocking {
            withContext(Dispatchers.IO) {
                // Deletes only the settings row. Cached articles are shared by topic and are not
                // tied to a widget id.
                widgetSettingsDao.deleteById(appWidgetId)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun deleteAllArticles() {
        runBlocking {
            withContext(Dispatchers.IO) {
                // Empties the whole shared article table for every topic.
                widgetArticleDao.deleteAll()
            }
        }
    }

    /**
     * Clears the articles of one topic; the other topics' articles in the shared table stay.
     */
    @Throws(InterruptedException::class)
    fun deleteArticlesForTopic(widgetTopic: WidgetTopic) {
        runBlocking {
            withContext(Dispatchers.IO) {
                // Passes the topic in the same toString form that mapWidgetArticleToEntity writes
                // into the topic column, so the stored rows match.
                widgetArticleDao.deleteByTopic(widgetTopic.toString())
            }
        }
    }

    @Throws(InterruptedException::class)
    fun getWidgetArticlesByIds(articleIds: List<String>): List<WidgetArticle> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                // Each entity goes through the same mapper as the topic query, with the same
                // fallbacks for topic, section and teaser type.
                widgetArticleDao.getAllByIds(articleIds).map { mapEntityToWidgetArticle(it) }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun insertWidgetArticles(widgetArticles: List<WidgetArticle>) {
        runBlocking {
            withContext(Dispatchers.IO) {
                // All articles are mapped first and then written in one insertAll call, not one
                // insert per article.
                val entities = widgetArticles.map { mapWidgetArticleToEntity(it) }
                widgetArticleDao.insertAll(entities)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun insertWidgetArticle(widgetArticle: WidgetArticle) {
        runBlocking {
            withContext(Dispatchers.IO) {
                val entity = mapWidgetArticleToEntity(widgetArticle)
                widgetArticleDao.insert(entity)
            }
        }
    }
    /**
     * The enum fields topic, section and teaserType are stored as their toString text. The image
     * URLs, image data and open-intent URI come from the article's getters.
     */
    private fun mapWidgetArticleToEntity(article: WidgetArticle): WidgetArticleEntity {
        return WidgetArticleEntity(
            articleId = article.articleId,
            topic = article.widgetTopic.toString(),
            section = article.ressort.toString(),
            articleUrl = article.articleUrl,
            headline = article.headline,
            overhead = article.overhead,
            isBreakingNews = article.isBreakingNews,
            timestamp = article.timestamp,
            jsonPosition = article.jsonPosition,
            previewImageUrl = article.getPreviewImageUrl(),
            previewImageData = article.getPreviewImageData(),
            fullSizeImageUrl = article.getFullSizeImageUrl(),
            fullSizeImageData = article.getFullSizeImageData(),
            teaserType = article.getTeaserType().toString(),
            openIntentUriString = article.getOpenIntentUriString()
        )
    }

    /**
     * The constructor takes the core fields. The open-intent URI, the image URLs and data, and the
     * teaser type are set afterwards through setters, and the teaser type is parsed by
     * mapTeaserType.
     */
    private fun mapEntityToWidgetArticle(entity: WidgetArticleEntity): WidgetArticle {
        val article = WidgetArticle(articleId = entity.articleId,
            widgetTopic = mapWidgetTopic(entity.topic),
            ressort = mapSection(entity.section),
            articleUrl = entity.articleUrl,
            headline = entity.headline,
            overhead = entity.overhead,
            isBreakingNews = entity.isBreakingNews,
            timestamp = entity.timestamp,
            jsonPosition = entity.jsonPosition)
        article.setOpenIntentUriString(entity.openIntentUriString)
        article.setPreviewImageUrl(entity.previewImageUrl)
        article.setPreviewImageData(entity.previewImageData)
        article.setFullSizeImageUrl(entity.fullSizeImageUrl)
        article.setFullSizeImageData(entity.fullSizeImageData)
        article.setTeaserType(mapTeaserType(entity.teaserType))
        return article
    }

    /**
     * A null value gives ARTICLE. An unknown name such as "FOO" makes valueOf throw
     * IllegalArgumentException, which is caught here: the stack trace is printed and ARTICLE is
     * returned.
     */
    private fun mapTeaserType(teaserTypeString: String?): TeaserType {
        return try {
            if (teaserTypeString == null) {
                TeaserType.ARTICLE
            } else {
                TeaserType.valueOf(teaserTypeString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TeaserType.ARTICLE
        }
    }

    /**
     * Only the widget id, topic and refresh type are stored, the two enums as their toString text.
     */
    private fun mapSettingsToEntity(settings: WidgetSettings): WidgetSettingsEntity {
        return WidgetSettingsEntity(
            appWidgetId = settings.appWidgetId,
            widgetTopic = settings.widgetTopic.toString(),
            refreshType = settings.refreshType.toString(),
        )
    }

    /**
     * Both enum strings are parsed through the fallback mappers below, so a settings row always
     * yields a usable WidgetSettings.
     */
    private fun mapSettingsEntityToWidgetSettings(entity: WidgetSettingsEntity): WidgetSettings {
        return WidgetSettings(appWidgetId = entity.appWidgetId,
            widgetTopic = mapWidgetTopic(entity.widgetTopic),
            refreshType = mapRefreshType(entity.refreshType))
    }

    /**
     * Falls back to OVERVIEW on null or on an unknown name. This default also decides which
     * topic's results an unparseable article row lands in.
     */
    private fun mapWidgetTopic(widgetTopicString: String?): WidgetTopic {

        return try {
            if (widgetTopicString == null) {
                WidgetTopic.OVERVIEW
            } else {
                WidgetTopic.valueOf(widgetTopicString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WidgetTopic.OVERVIEW
        }
    }

    /**
     * Null or unknown names fall back to MANUEL_REFRESH, so a widget with damaged settings uses
     * that refresh type.
     */
    private fun mapRefreshType(refreshTypeString: String?): WidgetRefreshType {

        return try {
            if (refreshTypeString == null) {
                WidgetRefreshType.MANUEL_REFRESH
            } else {
                WidgetRefreshType.valueOf(refreshTypeString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WidgetRefreshType.MANUEL_REFRESH
        }
    }

    /**
     * Maps the stored section column to Ressorts, falling back to NONE when the value is null or
     * not a valid name.
     */
    private fun mapSection(ressortString: String?): Ressorts {
        return try {
            if (ressortString == null) {
                Ressorts.NONE
            } else {
                Ressorts.valueOf(ressortString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Ressorts.NONE
        }
    }

    /**
     * Unlike the other mappers this one is public. insertWidgetArticleState calls it, and it
     * copies only appWidgetId and currentArticleIndex.
     */
    fun mapArticleStateToEntity(state: WidgetArticleState) : WidgetArticleStateEntity {
        return WidgetArticleStateEntity(appWidgetId = state.appWidgetId, currentArticleIndex = state.currentArticleIndex)
    }
}
