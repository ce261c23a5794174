/*
 * Converts domain news notification models into database entities field by field and writes them
 * all in one updateAll call, blocking the caller until the IO work finishes.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.data.db.entity.NewsNotificationEntity
import de.obvovan.focus.domain.model.NewsNotificationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun updateNewsNotifications(newsToUpdate: Collection<NewsNotificationModel>) {
    runBlocking {
        withContext(Dispatchers.IO) {
            // An empty collection still reaches updateAll, as an empty list.
            FolDatabaseAccess.newsNotificationDao.updateAll(
                newsToUpdate.toList().map {
                    // Every field is copied unchanged except videoType, which is stored as its
                    // name string, or null when the model's videoType is null.
                    NewsNotificationEntity(
                        articleId = it.articleId,
                        overhead = it.overhead,
                        headline = it.headline,
                        url = it.url,
                        imageUrl = it.imageUrl,
                        section = it.section,
                        timestampInSeconds = it.timestampInSeconds,
                        breakingNews = it.breakingNews,
                        read = it.read,
                        published = it.published,
                        rubrik = it.rubrik,
                        videoType = it.videoType?.name
                    )
                }
            )
        }
    }
}
