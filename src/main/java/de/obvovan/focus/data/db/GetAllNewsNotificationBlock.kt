/*
 * Reads news notification rows from the database and converts each one into a
 * NewsNotificationModel.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.NewsNotificationModel
import de.obvovan.focus.domain.model.VideoType

suspend fun getAllNewsNotificationBlock(published: Boolean?): List<NewsNotificationModel> = (
    published?.let {
        FolDatabaseAccess.newsNotificationDao.getAllByPublish(it)
    } ?: FolDatabaseAccess.newsNotificationDao.getAll()
    ).map {
        // Arguments are positional, so their order must match the NewsNotificationModel
        // constructor; videoType is converted from its stored string.
        NewsNotificationModel(
            it.articleId,
            it.overhead,
            it.headline,
            it.url,
            it.imageUrl,
            it.section,
            it.timestampInSeconds,
            it.breakingNews,
            it.read,
            it.published,
            it.rubrik,
            VideoType.fromString(it.videoType)
        )
    }
