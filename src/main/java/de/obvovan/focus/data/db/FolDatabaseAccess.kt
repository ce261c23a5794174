/*
 * Gives blocking, synchronous access to three stored tables (news notifications, favorite news and
 * sport-live notifications) and maps between their entities and the app's notification and
 * favorite models. Each public method runs its DAO call on Dispatchers.IO inside runBlocking, so
 * the caller's thread waits until the query ends. The database comes from a Hilt entry point on
 * the current FolApplication instance. The news and sport-live DAOs are bound once, when the
 * object is first touched, while the favorites DAO is looked up again on every read. The mappers
 * are internal and keep no state, storing enum fields as their name strings.
 */
package de.obvovan.focus.data.db

import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.data.db.dao.FavoriteNewsDao
import de.obvovan.focus.data.db.dao.NewsNotificationDao
import de.obvovan.focus.data.db.dao.SportLiveNotificationDao
import de.obvovan.focus.data.db.entity.FavoriteNewsEntity
import de.obvovan.focus.data.db.entity.NewsNotificationEntity
import de.obvovan.focus.data.db.entity.SportLiveNotificationEntity
import de.obvovan.focus.di.DataModule
import de.obvovan.focus.domain.model.Favorite
import de.obvovan.focus.domain.model.NewsNotificationModel
import de.obvovan.focus.domain.model.VideoType
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.push.football.notification.FootballNotification
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.sport_live.football.model.Competition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object FolDatabaseAccess {
    /**
     * Taken from the application's database at each use, so the favorites are the ones that the
     * injected code (the web article's star) writes, also after a later application replaced the
     * one that first touched this object (the test host starts one for each test).
     */
    internal val favoriteNewsDao: FavoriteNewsDao
        get() = database.getFavoriteNewsDao()
    /**
     * Bound once in init, so this keeps the database of whichever application was current when the
     * object was first used.
     */
    internal val newsNotificationDao: NewsNotificationDao
    internal val sportLiveNotificationDao: SportLiveNotificationDao

    /**
     * Each read repeats the Hilt entry-point lookup on FolApplication.instance's application
     * context, so it depends on that instance being available at the time.
     */
    private val database: FolDatabase
        get() {
            val applicationContext = FolApplication.instance.applicationContext
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                DataModule.DatabaseEntryPoint::class.java
            )
            return entryPoint.database
        }

    /**
     * Runs on the first access to the object, before any method body. The two DAOs fetched here
     * are never refreshed afterwards.
     */
    init {
        val db = database
        newsNotificationDao = db.getNewsNotificationDao()
        sportLiveNotificationDao = db.getSportLiveNotificationDao()
    }

    /**
     * Converts every model to an entity before a single updateAll call, so an empty collection
     * passes an empty list to the DAO.
     */
    fun updateNewsNotifications(newsToUpdate: Collection<NewsNotificationModel>) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.updateAll(newsToUpdate.map { mapNewsNotificationModelToEntity(it) })
            }
        }
    }

    /**
     * The same isPublished flag is applied to every id given. The collection is copied into a List
     * because the DAO takes a list.
     */
    fun setNewsNotificationsAsPublishedById(ids: Collection<String>, isPublished: Boolean) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.updateAllPublishedById(ids.toList(), isPublished)
            }
        }
    }

    /**
     * A null flag returns every row. true or false picks the DAO's filtered query instead:
     * getAllNewsNotification(false) returns only unpublished rows, mapped to models.
     */
    fun getAllNewsNotification(isPublished: Boolean? = null): List<NewsNotificationModel> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                (if (isPublished == null) newsNotificationDao.getAll() else newsNotificationDao.getAllByPublish(isPublished))
                    .map { mapEntityToNewsNotificationModel(it) }
            }
        }
    }

    fun insertNewsNotification(newsNotification: NewsNotification) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.insert(mapNewsNotificationToEntity(newsNotification))
            }
        }
    }

    fun deleteNewsNotificationsById(ids: List<String>) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.deleteAllById(ids)
            }
        }
    }

    fun deleteAllNewsNotifications() {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.deleteAll()
            }
        }
    }

    /**
     * Turns an incoming push notification into a row. A null imageUrl is stored as "", the ressort
     * is stored through its toString(), and videoType is stored as the enum name or null.
     */
    internal fun mapNewsNotificationToEntity(newsNotification: NewsNotification): NewsNotificationEntity {
        return NewsNotificationEntity(
            articleId = newsNotification.articleId,
            overhead = newsNotification.overhead,
            headline = newsNotification.headline,
            url = newsNotification.url,
            imageUrl = newsNotification.imageUrl ?: "",
            section = newsNotification.ressort.toString(),
            timestampInSeconds = newsNotification.serverTimestampInSeconds,
            breakingNews = newsNotification.isBreakingNews,
            read = newsNotification.read,
            published = newsNotification.isPublished,
            rubrik = newsNotification.rubrik,
            videoType = newsNotification.videoType?.name
        )
    }

    /**
     * Unlike the push-notification mapper, this copies section and imageUrl as they are, because
     * the model already holds them in stored form.
     */
    internal fun mapNewsNotificationModelToEntity(model: NewsNotificationModel): NewsNotificationEntity {
        return NewsNotificationEntity(
            articleId = model.articleId,
            overhead = model.overhead,
            headline = model.headline,
            url = model.url,
            imageUrl = model.imageUrl,
            section = model.section,
            timestampInSeconds = model.timestampInSeconds,
            breakingNews = model.breakingNews,
            read = model.read,
            published = model.published,
            rubrik = model.rubrik,
            videoType = model.videoType?.name
        )
    }

    /**
     * VideoType.valueOf throws IllegalArgumentException when a stored name matches no constant,
     * for example after a constant is renamed. In that case the whole enclosing query fails.
     */
    internal fun mapEntityToNewsNotificationModel(entity: NewsNotificationEntity): NewsNotificationModel {
        return NewsNotificationModel(
            articleId = entity.articleId,
            overhead = entity.overhead,
            headline = entity.headline,
            url = entity.url,
            imageUrl = entity.imageUrl,
            section = entity.section,
            timestampInSeconds = entity.timestampInSeconds,
            breakingNews = entity.breakingNews,
            read = entity.read,
            published = entity.published,
            rubrik = entity.rubrik,
            videoType = entity.videoType?.let { VideoType.valueOf(it) }
        )
    }

    /**
     * Wraps the single id in a one-element list so the bulk deleteAllById query can be reused.
     */
    fun deleteNewsNotificationById(articleId: String) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.deleteAllById(listOf(articleId))
            }
        }
    }

    /**
     * Returns null when no row has this id, and otherwise returns the mapped model.
     */
    fun getNewsNotificationById(id: String): NewsNotificationModel? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.getNewsNotificationById(id)?.let { mapEntityToNewsNotificationModel(it) }
            }
        }
    }

    /**
     * Goes through the favoriteNewsDao getter, so the database lookup is repeated on this call.
     */
    fun getAllFavoriteNews(): List<Favorite> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.getAll().map { mapEntityToFavorite(it) }
            }
        }
    }

    fun insertFavoriteNews(favorite: Favorite) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.insert(mapFavoriteToEntity(favorite))
            }
        }
    }

    /**
     * Favorite's breakingNews is not stored, so it is lost on the way into the table. A null
     * imageUrl becomes "", and the ressort is kept as its toString() text.
     */
    internal fun mapFavoriteToEntity(favorite: Favorite): FavoriteNewsEntity {
        return FavoriteNewsEntity(
            articleId = favorite.articleId,
            overhead = favorite.overhead,
            headline = favorite.headline,
            url = favorite.url,
            imageUrl = favorite.imageUrl ?: "",
            section = favorite.ressort.toString(),
            timestampInSeconds = favorite.serverTimestampInSeconds,
            videoType = favorite.videoType?.name
        )
    }

    /**
     * breakingNews is always false on read-back. The ressort is rebuilt from the stored section
     * text through Ressorts.getByRessortName, and videoType has the same valueOf failure case as
     * the news mapper.
     */
    internal fun mapEntityToFavorite(entity: FavoriteNewsEntity): Favorite {
        return Favorite(
            articleId = entity.articleId,
            overhead = entity.overhead,
            headline = entity.headline,
            url = entity.url,
            imageUrl = entity.imageUrl,
            ressort = Ressorts.getByRessortName(entity.section),
            serverTimestampInSeconds = entity.timestampInSeconds,
            breakingNews = false,
            videoType = entity.videoType?.let { VideoType.valueOf(it) }
        )
    }

    /**
     * Loads the whole row and only checks whether it exists, so true means a favorite with this
     * article id is stored.
     */
    fun isFavorite(id: String): Boolean {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.getFavoriteNewsById(id) != null
            }
        }
    }

    /**
     * Deletes by article id; if no row has that id, there is nothing to delete.
     */
    fun deleteFavoriteNews(articleId: String) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.delete(articleId)
            }
        }
    }

    /**
     * Returns null when the article is not stored as a favorite.
     */
    fun getFavorite(id: String): Favorite? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.getFavoriteNewsById(id)?.let { mapEntityToFavorite(it) }
            }
        }
    }

    /**
     * Only rows matching both the published flag and the event id are returned, each mapped to a
     * new FootballNotification.
     */
    fun getSportLiveNotifications(
        isPublished: Boolean,
        eventId: String
    ): List<FootballNotification> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                sportLiveNotificationDao.getAllByPublishAndEventId(isPublished, eventId)
                    .map { mapSportLiveNotificationEntityToFootballNotification(it) }
            }
        }
    }

    /**
     * The competition name is matched against Competition.entries. An unknown or renamed name
     * falls back to Competition.UNDEFINED rather than throwing, unlike the videoType mapping. The
     * timestamp is set through setServerTimestampMillis rather than a property.
     */
    internal fun mapSportLiveNotificationEntityToFootballNotification(entity: SportLiveNotificationEntity): FootballNotification {
        val footballNotification = FootballNotification()
        footballNotification.id = entity.id
        footballNotification.title = entity.title
        footballNotification.subTitle = entity.subtitle
        footballNotification.eventId = entity.eventId
        footballNotification.teamHomeId = entity.teamHomeId
        footballNotification.teamAwayId = entity.teamAwayId
        val competition =
            Competition.entries.find { it.name == entity.competition }
        footballNotification.competition = competition ?: Competition.UNDEFINED
        footballNotification.messageType = entity.messageType
        footballNotification.setServerTimestampMillis(entity.timestampInMilliseconds)
        footballNotification.isPublished = entity.published
        return footballNotification
    }

    /**
     * Removes every sport-live row stored for this event, published or not.
     */
    fun deleteSportLiveNotificationsByEventId(eventId: String) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                sportLiveNotificationDao.deleteByEventId(eventId)
            }
        }
    }

    /**
     * The notification is mapped without its id, so the stored row gets the id that the entity's
     * constructor supplies.
     */
    fun insertSportLiveNotification(notification: FootballNotification) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                sportLiveNotificationDao.insert(mapFootballNotificationToSportLiveNotificationEntity(notification))
            }
        }
    }

    /**
     * footballNotification.id is not passed to the entity. Competition is stored by name, which is
     * the form the reverse mapper matches against Competition.entries.
     */
    internal fun mapFootballNotificationToSportLiveNotificationEntity(
        footballNotification: FootballNotification
    ): SportLiveNotificationEntity {
        return SportLiveNotificationEntity(
            title = footballNotification.title,
            subtitle = footballNotification.subTitle,
            eventId = footballNotification.eventId,
            teamHomeId = footballNotification.teamHomeId,
            teamAwayId = footballNotification.teamAwayId,
            competition = footballNotification.competition.name,
            messageType = footballNotification.messageType,
            timestampInMilliseconds = footballNotification.serverTimestampMillis,
            published = footballNotification.isPublished
        )
    }
}
