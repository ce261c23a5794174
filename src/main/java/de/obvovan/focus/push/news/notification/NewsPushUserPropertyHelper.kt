/*
 * Works out two values that describe a user's news push state. One is whether any news push can
 * actually reach the user. The other is a short, comma-separated code for the subscribed
 * categories. Both methods read the application context from the application instance and the
 * subscriptions from the push provider singleton, so the application must exist before either
 * method is called. The code form works on full category strings and shortens each one to a
 * prefix.
 */
package de.obvovan.focus.push.news.notification

import androidx.core.app.NotificationManagerCompat
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.push.PushProvider
import de.obvovan.focus.util.Utils

/**
 * Helper for the news push user properties
 */
object NewsPushUserPropertyHelper {

    /**
     * Helper Methode to check if at least one news push is enabled
     */
    @JvmStatic
    fun isAtLeastOneNewsPushEnabled(): Boolean {
        val applicationContext = FolApplication.instance.applicationContext
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        val newsNotificationChannelsResolved = NewsNotificationChannelErrorResolver(
            applicationContext
        )
        val newsSubscriptionProvider = PushProvider.getInstance().newsSubscriptionProvider
        // On Oreo and above, a subscription alone is not enough. App notifications must be
        // enabled, and a subscribed group only counts if its channel is not disabled. Below Oreo
        // there are no channels, so any breaking news or ressort subscription is enough. Example:
        // breaking news subscribed with its channel disabled and no ressort subscribed gives
        // false.
        return if (Utils.isOreoOrAbove())
            notificationManager.areNotificationsEnabled()
                    && ((!newsNotificationChannelsResolved.isBreakingNewsChannelDisabled() && newsSubscriptionProvider.isBreakingNewsSubscribed())
                            || (newsSubscriptionProvider.isAtLeastOneRessortSubscribed() && !newsNotificationChannelsResolved.isRessortsChannelDisabled()))
        else newsSubscriptionProvider.isBreakingNewsSubscribed() || newsSubscriptionProvider.isAtLeastOneRessortSubscribed()
    }

    /**
     * Helper method to return the currently subscribed news push categories as an alphabetically
     * sorted, comma separated list of category abbreviations.
     */
    @JvmStatic
    fun getNewsPushCategories(): String =
        getNewsPushCategories(PushProvider.getInstance().newsSubscriptionProvider.fetchCurrentUserSubscriptions())

    /**
     * Breaking news becomes its first three characters, the listed ressorts their first two, and
     * any other value its first character. The prefixes are then sorted in natural string order
     * and joined without spaces. An empty set gives an empty result. Different categories can
     * share a prefix, so the output can contain repeats.
     */
    @JvmStatic
    fun getNewsPushCategories(subscriptions: Set<String>): String {
        val applicationContext = FolApplication.instance.applicationContext
        return subscriptions.map { category ->
            when {
                category == applicationContext.getString(R.string.prefs_news_push_subscription_breaking_news_entry_value) -> category.substring(0, 3)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_politics_entry_value) -> category.substring(0, 2)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_panorama_entry_value) -> category.substring(0, 2)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_family_entry_value) -> category.substring(0, 2)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_finance_entry_value) -> category.substring(0, 2)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_deals_entry_value) -> category.substring(0, 2)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_perspectives_entry_value) -> category.substring(0, 2)
                category == applicationContext.getString(R.string.prefs_news_push_subscription_climate_entry_value) -> category.substring(0, 2)
                //Use first char of any other category
                else -> category[0].toString()
            }
        }.sorted().joinToString(",") //ALphabetically sorted
    }
}
