package de.obvovan.focus.widget

import android.appwidget.AppWidgetManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import de.obvovan.focus.data.db.WidgetDatabaseAccess
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.image.ImageUrlBuilder
import de.obvovan.focus.overview.model.ListContentEntity
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.teaser.TeaserIntent
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.util.LogUtils
import de.obvovan.focus.util.generateCompatPendigIntentFlags
import de.obvovan.focus.util.net.DataProvider
import de.obvovan.focus.util.url.FocusUrl
import de.obvovan.focus.widget.settings.WidgetSettingsAccess
import de.obvovan.focus.widget.settings.WidgetTopic
import okhttp3.Request
import java.util.Collections

/**
 * Loads the articles of a widget's topic into the widget database and tells the widget's provider
 * when they are there. The loading runs on the provider's worker thread and blocks it.
 */
class WidgetRefreshManager(private val providerClass: Class<out BaseWidgetProvider>) {

    /**
     * The broadcast that makes the provider refresh the widget: fired by the refresh buttons and
     * the refresh alarm. One per widget, as the widget id is part of its data.
     */
    fun createRefreshIntent(context: Context, appWidgetId: Int): PendingIntent {
        val refreshIntent = createProviderIntent(context, ACTION_REFRESH_WIDGET_DATA, appWidgetId)
        refreshIntent.data = Uri.parse(refreshIntent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getBroadcast(context, 0, refreshIntent, generateCompatPendigIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * Replaces the stored articles of the widget's topic, each with its preview image; those of the
     * other topics stay. A failed load keeps the articles stored before. The provider hears of the
     * end either way.
     */
    fun refreshWidgetData(context: Context, appWidgetId: Int) {
        val widgetTopic = WidgetSettingsAccess.fetchWidgetSettings(appWidgetId).widgetTopic
        try {
            val widgetArticles = when (widgetTopic) {
                WidgetTopic.OVERVIEW -> loadOverviewArticles(context)
                WidgetTopic.PUSH_FEED -> loadPushArticles(context)
            }
            widgetArticles.forEach { it.setPreviewImageData(downloadImage(it.getPreviewImageUrl())) }
            WidgetDatabaseAccess.deleteArticlesForTopic(widgetTopic)
            WidgetDatabaseAccess.insertWidgetArticles(widgetArticles)
        } catch (e: Exception) {
            Log.e(LogUtils.getLogTag(this, "refreshWidgetData"), "Loading the widget's articles failed.", e)
        }
        context.sendBroadcast(createProviderIntent(context, ACTION_WIDGET_DATA_REFRESHED, appWidgetId))
    }

    /**
     * Loads the article's full-size image in the background and stores it with the article; the
     * provider then shows it if the widget still shows that article. One load per article at a time.
     */
    fun loadFullSizeImageForArticle(context: Context, appWidgetId: Int, widgetArticle: WidgetArticle) {
        val imageUrl = widgetArticle.getFullSizeImageUrl()
        if (imageUrl.isNullOrEmpty() || !loadingFullSizeImages.add(widgetArticle.articleId)) {
            return
        }
        Thread {
            try {
                val imageData = downloadImage(imageUrl)
                if (imageData != null) {
                    widgetArticle.setFullSizeImageData(imageData)
                    WidgetDatabaseAccess.insertWidgetArticle(widgetArticle)
                    context.sendBroadcast(
                        createProviderIntent(context, ACTION_WIDGET_FULL_SIZE_IMAGE_DOWNLOADED, appWidgetId)
                            .putExtra(EXTRA_WIDGET_ARTICLE_ID, widgetArticle.articleId)
                    )
                }
            } catch (e: Exception) {
                Log.e(LogUtils.getLogTag(this, "loadFullSizeImageForArticle"), "Loading the full-size image failed.", e)
            } finally {
                loadingFullSizeImages.remove(widgetArticle.articleId)
            }
        }.start()
    }

    private fun createProviderIntent(context: Context, action: String, appWidgetId: Int): Intent =
        Intent(context, providerClass)
            .setAction(action)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

    /**
     * The top news of the home feed, in feed order.
     */
    private fun loadOverviewArticles(context: Context): List<WidgetArticle> {
        val feedJson = download(FocusUrl.HOME.urlString)?.toString(Charsets.UTF_8)
            ?: throw IllegalStateException("No home feed")
        val listContentEntity = DataProvider.getGson().fromJson(feedJson, ListContentEntity::class.java)
        return listContentEntity.topNews.teasers.orEmpty().mapIndexed { index, teaser ->
            WidgetArticle(
                articleId = teaser.id,
                widgetTopic = WidgetTopic.OVERVIEW,
                ressort = teaser.ressort,
                articleUrl = teaser.url,
                headline = teaser.headline,
                overhead = teaser.overhead,
                isBreakingNews = false,
                timestamp = teaser.timestamp,
                jsonPosition = index,
            ).apply {
                setTeaserType(teaser.teaserType)
                setPreviewImageUrl(buildImageUrl(teaser.image, PREVIEW_IMAGE_WIDTH_PX))
                setFullSizeImageUrl(buildImageUrl(teaser.image, FULL_SIZE_IMAGE_WIDTH_PX))
                setOpenIntent(teaser.getIntent(context))
            }
        }
    }

    /**
     * The news pushes received, newest first.
     */
    private fun loadPushArticles(context: Context): List<WidgetArticle> =
        NewsNotificationDatabaseAccess(context).fetchAllNotifications().mapIndexed { index, notification ->
            WidgetArticle(
                articleId = notification.articleId,
                widgetTopic = WidgetTopic.PUSH_FEED,
                ressort = notification.ressort,
                articleUrl = notification.url,
                headline = notification.headline,
                overhead = notification.overhead,
                isBreakingNews = notification.isBreakingNews,
                timestamp = notification.serverTimestampInSeconds * 1000L,
                jsonPosition = index,
            ).apply {
                setTeaserType(TeaserType.ARTICLE)
                setPreviewImageUrl(notification.imageUrl)
                setFullSizeImageUrl(notification.imageUrl)
                setOpenIntent(TeaserIntent.createArticleIntent(context, TeaserType.ARTICLE, notification.articleId, notification.url))
            }
        }

    private fun buildImageUrl(image: ImageEntity?, widthPx: Int): String? =
        ImageUrlBuilder.buildImageUrl(ImageEntity.ImageFormat._16x9, widthPx, image).takeIf { it.isNotEmpty() }

    private fun downloadImage(imageUrl: String?): ByteArray? =
        if (imageUrl.isNullOrEmpty()) null else download(imageUrl)

    /**
     * The body of a GET through the app's HTTP client; null unless the server answers 2xx.
     */
    private fun download(url: String): ByteArray? =
        DataProvider.getInstance().okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.bytes() else null
        }

    companion object {
        const val ACTION_REFRESH_WIDGET_DATA = "de.obvovan.focus.extra.ACTION_REFRESH_WIDGET_DATA"
        const val ACTION_WIDGET_DATA_REFRESHED = "de.obvovan.focus.extra.ACTION_WIDGET_DATA_REFRESHED"
        const val ACTION_WIDGET_FULL_SIZE_IMAGE_DOWNLOADED = "de.obvovan.focus.extra.ACTION_WIDGET_FULL_SIZE_IMAGE_DOWNLOADED"
        const val EXTRA_WIDGET_ARTICLE_ID = "de.obvovan.focus.extra.EXTRA_WIDGET_ARTICLE_ID"
        private const val PREVIEW_IMAGE_WIDTH_PX = 320
        private const val FULL_SIZE_IMAGE_WIDTH_PX = 1024

        private val loadingFullSizeImages: MutableSet<String> = Collections.synchronizedSet(HashSet())
    }
}
