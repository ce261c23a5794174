/*
 * Reads one stored news notification by id on the IO dispatcher and copies it into the domain
 * notification model, or returns null when no row matches.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.NewsNotificationModel
import de.obvovan.focus.domain.model.VideoType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getNewsNotificationById(id: String): NewsNotificationModel? = withContext(Dispatchers.IO) {
    FolDatabaseAccess.newsNotificationDao.getNewsNotificationById(id)?.let {
        // Only the video type is converted, from its stored string through VideoType.fromString;
        // every other column is passed through unchanged.
        NewsNotificationModel(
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
            videoType = VideoType.fromString(it.videoType)
        )
    }
}
