package de.obvovan.focus.push.news.notification

import android.content.Context
import de.obvovan.focus.push.identifier.BaseNotificationIdentifierManager

/**
 * The ids of the news push notifications shown (each article's and their summary).
 */
class NewsNotificationIdentifierManager(context: Context) : BaseNotificationIdentifierManager(context) {

    override val preferenceKey: String = "prefs_news_notification_identifiers"
}
