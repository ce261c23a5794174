/*
 * The activity reads one of the two extras set by createIntent or createOpenPushTabIntent, starts
 * the matching screen, and closes in onCreate. When both extras are present, the tab flag wins; an
 * intent with neither just closes.
 */
package de.obvovan.focus.push.news.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import de.obvovan.focus.my_news.MyNewsActivity
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.tracking.AppStartType
import de.obvovan.focus.util.IntentUtils

/**
 * Opened by a tap on a news notification, shows nothing itself: the article opens through
 * MainActivity (the article's intent travels in [EXTRA_NOTIFICATION_ARTICLE_INTENT_URI]) and its
 * notification counts as read; a tap on the stacked notifications' summary opens My News on its
 * push tab instead.
 */
class NewsNotificationDelegationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_OPEN_PUSH_MESSAGE_TAB, false)) {
            // CLEAR_TOP reuses a My News already in the task and closes the screens above it. The
            // flag is passed on, so My News can select its push tab.
            startActivity(
                Intent(this, MyNewsActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra(EXTRA_OPEN_PUSH_MESSAGE_TAB, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        } else {
            // A missing extra yields null, and nothing opens.
            IntentCompat.getParcelableExtra(intent, EXTRA_NEWS_NOTIFICATION, NewsNotification::class.java)
                ?.let { openArticle(it) }
        }
        // finish runs on every branch, so this activity never shows a screen of its own.
        finish()
    }

    private fun openArticle(notification: NewsNotification) {
        // The push is marked read by its id text (for example "12345") before the article opens.
        NewsNotificationDatabaseAccess(this).markNotificationAsRead(notification.articleId)
        val articleIntent = IntentUtils.createArticleIntent(this, Uri.parse(notification.url))
        // The article opens through MainActivity with NEWS_PUSH as the start type.
        startActivity(IntentUtils.createStartMainWithArticleIntent(this, AppStartType.NEWS_PUSH, articleIntent))
    }

    companion object {
        const val EXTRA_OPEN_PUSH_MESSAGE_TAB = "de.obvovan.focus.extra.OPEN_PUSH_MESSAGE_TAB"
        const val EXTRA_NOTIFICATION_ARTICLE_INTENT_URI = "de.obvovan.focus.extra.NOTIFICATION_ARTICLE_INTENT_URI"
        private const val EXTRA_NEWS_NOTIFICATION = "de.obvovan.focus.extra.NEWS_NOTIFICATION"

        fun createIntent(context: Context, notification: NewsNotification): Intent =
            Intent(context, NewsNotificationDelegationActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(EXTRA_NEWS_NOTIFICATION, notification)

        /**
         * This intent carries only the tab flag, so onCreate opens My News rather than an article.
         */
        fun createOpenPushTabIntent(context: Context): Intent =
            Intent(context, NewsNotificationDelegationActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(EXTRA_OPEN_PUSH_MESSAGE_TAB, true)
    }
}
