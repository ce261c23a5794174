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
import de.obvovan.focus.push.football.notification.FootballNotification
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.sport_live.football.model.Competition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Each call blocks its caller until the DAO work finishes on Dispatchers.IO, so plain
 * non-suspending code gets results back directly.
 */
object FolDatabaseAccess {
    private val favoriteNewsDao: FavoriteNewsDao
    private val newsNotificationDao: NewsNotificationDao
    private val sportLiveNotificationDao: SportLiveNotificationDao

    /**
     * Runs on first access to this object, so FolApplication.instance must already be set by then.
     * The DAOs come through a Hilt entry point because an object cannot take constructor
     * injection.
     */
    init {
        val applicationContext = FolApplication.instance.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            DataModule.DatabaseEntryPoint::class.java
        )
        val db = entryPoint.database
        favoriteNewsDao = db.favoriteNewsDao
        newsNotificationDao = db.newsNotificationDao
        sportLiveNotificationDao = db.sportLiveNotificationDao
    }

    fun updateNewsNotifications(newsToUpdate: Collection<NewsNotificationModel>) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.update(newsToUpdate)
            }
        }
    }

    fun setNewsNotificationsAsPublishedById(ids: Collection<String>, isPublished: Boolean) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.setPublishedById(ids, isPublished)
            }
        }
    }

    /**
     * The null default is passed straight to the DAO along with any true or false value.
     */
    fun getAllNewsNotification(isPublished: Boolean? = null): List<NewsNotificationModel> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.getAll(isPublished)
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

    private fun mapNewsNotificationToEntity(newsNotification: NewsNotification): NewsNotificationEntity {
        return NewsNotificationEntity(
            articleId = newsNotification.articleId,
            overhead = newsNotification.overhead,
            headline = newsNotification.headline,
            linkUrl = newsNotification.url,
            imageUrl = newsNotification.imageUrl ?: "",
            type = newsNotification.ressort.toString(),
            timestampInMilliseconds = newsNotification.serverTimestampInSeconds,
            isBreakingNews = newsNotification.isBreakingNews,
            isRead = newsNotification.read,
            isPublished = newsNotification.isPublished,
            rubrik = newsNotification.rubrik,
            videoType = newsNotification.videoType?.name
        )
    }

    /**
     * Reuses the bulk delete with a one-element list, so it behaves the same as
     * deleteNewsNotificationsById for a single id.
     */
    fun deleteNewsNotificationById(articleId: String) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.deleteAllById(listOf(articleId))
            }
        }
    }

    fun getNewsNotificationById(id: String): NewsNotificationModel? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                newsNotificationDao.getById(id)
            }
        }
    }

    fun getAllFavoriteNews(): List<Favorite> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.getAll()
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

    private fun mapFavoriteToEntity(favorite: Favorite): FavoriteNewsEntity {
        return FavoriteNewsEntity(
            articleId = favorite.articleId,
            overhead = favorite.overhead,
            headline = favorite.headline,
            linkUrl = favorite.url,
            imageUrl = favorite.imageUrl ?: "",
            type = favorite.ressort.toString(),
            timestampInMilliseconds = favorite.serverTimestampInSeconds,
            videoType = favorite.videoType?.name
        )
    }

    fun isFavorite(id: String): Boolean {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.isFavorite(id)
            }
        }
    }

    fun deleteFavoriteNews(articleId: String) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.delete(articleId)
            }
        }
    }

    fun getFavorite(id: String): Favorite? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                favoriteNewsDao.getById(id)
            }
        }
    }

    fun getSportLiveNotifications(
        isPublished: Boolean,
        eventId: String
    ): List<FootballNotification> {
        return runBlocking {
            withContext(Dispatchers.IO) {
                // Rows are mapped to FootballNotification while still on the IO context, so the
                // caller gets finished objects.
                sportLiveNotificationDao.getByEventId(eventId, isPublished)
                    .map { mapSportLiveNotificationEntityToFootballNotification(it) }
            }
        }
    }

    private fun mapSportLiveNotificationEntityToFootballNotification(entity: SportLiveNotificationEntity): FootballNotification {
        val footballNotification = FootballNotification()
        footballNotification.id = entity.id
        footballNotification.title = entity.title
        footballNotification.subTitle = entity.subtitle
        footballNotification.eventId = entity.eventId
        footballNotification.teamHomeId = entity.teamHomeId
        footballNotification.teamAwayId = entity.teamAwayId
        // Matched by enum name, the inverse of the name written on insert. A stored name with no
        // matching constant, such as one renamed since it was written, falls back to
        // Competition.UNDEFINED instead of failing.
        val competition =
            Competition.entries.find { it.name == entity.competition }
        footballNotification.competition = competition ?: Competition.UNDEFINED
        footballNotification.messageType = entity.messageType
        // The timestamp goes through the setter rather than a property assignment, mirroring
        // serverTimestampMillis, which is read on insert.
        footballNotification.setServerTimestampMillis(entity.timestampInMilliseconds)
        footballNotification.isPublished = entity.published
        return footballNotification
    }

    fun deleteSportLiveNotificationsByEventId(eventId: String) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                sportLiveNotificationDao.deleteByEventId(eventId)
            }
        }
    }

    fun insertSportLiveNotification(notification: FootballNotification) {
        return runBlocking {
            withContext(Dispatchers.IO) {
                sportLiveNotificationDao.insert(mapFootballNotificationToSportLiveNotificationEntity(notification))
            }
        }
    }

    private fun mapFootballNotificationToSportLiveNotificationEntity(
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
