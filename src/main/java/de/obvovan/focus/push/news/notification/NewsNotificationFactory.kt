package de.obvovan.focus.push.news.notification

import de.obvovan.focus.domain.model.VideoType
import de.obvovan.focus.resource.Ressorts

/**
 * Builds a [NewsNotification] from a news push's data: article_id, overhead, headline, url,
 * ressort (the ressort's name), rubrik, image_filename, image_url, breaking_news ("true"/"false"),
 * server_timestamp (seconds; the time of arrival when missing) and video_type.
 */
class NewsNotificationFactory {

    fun createNotification(data: Map<String, String>): NewsNotification {
        val notification = NewsNotification()
        notification.setArticleId(data[KEY_ARTICLE_ID])
        notification.overhead = data[KEY_OVERHEAD]
        notification.headline = data[KEY_HEADLINE]
        notification.url = data[KEY_URL]
        notification.ressort = Ressorts.getByRessortName(data[KEY_RESSORT])
        notification.rubrik = data[KEY_RUBRIK]
        notification.imageFilename = data[KEY_IMAGE_FILENAME]
        notification.imageUrl = data[KEY_IMAGE_URL]
        notification.isBreakingNews = data[KEY_BREAKING_NEWS].toBoolean()
        notification.serverTimestampInSeconds =
            data[KEY_SERVER_TIMESTAMP]?.toLongOrNull() ?: (System.currentTimeMillis() / 1000)
        notification.videoType = VideoType.fromString(data[KEY_VIDEO_TYPE])
        return notification
    }

    /**
     * A breaking news push on a test article, for the geek tools.
     */
    fun createFakeNotification(): NewsNotification = createNotification(
        fakeData(Ressorts.NONE, breakingNews = true)
    )

    /**
     * A regional push on a test article, for the geek tools.
     */
    fun createFakeLocalNotification(): NewsNotification = createNotification(
        fakeData(Ressorts.REGIONAL, breakingNews = false)
    )

    private fun fakeData(ressort: Ressorts, breakingNews: Boolean): Map<String, String> {
        val articleId = (System.currentTimeMillis() / 1000).toString()
        return mapOf(
            KEY_ARTICLE_ID to articleId,
            KEY_OVERHEAD to "Test",
            KEY_HEADLINE to "Test-Push $articleId",
            KEY_URL to "https://www.newsportal.example/test/test-push_id_$articleId.html",
            KEY_RESSORT to ressort.ressortName,
            KEY_BREAKING_NEWS to breakingNews.toString(),
        )
    }

    companion object {
        const val KEY_ARTICLE_ID = "article_id"
        const val KEY_OVERHEAD = "overhead"
        const val KEY_HEADLINE = "headline"
        const val KEY_URL = "url"
        const val KEY_RESSORT = "ressort"
        const val KEY_RUBRIK = "rubrik"
        const val KEY_IMAGE_FILENAME = "image_filename"
        const val KEY_IMAGE_URL = "image_url"
        const val KEY_BREAKING_NEWS = "breaking_news"
        const val KEY_SERVER_TIMESTAMP = "server_timestamp"
        const val KEY_VIDEO_TYPE = "video_type"
    }
}
