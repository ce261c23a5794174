/*
 * Intercepts CleverPush notifications before display and routes them by the "push_type" entry in
 * their custom data. A rating-dialog push only sets a preference flag. An article push is built
 * and stored, then given a news extender. A sport push becomes a FootballNotification; it is
 * stored and given an extender that also carries unpublished notifications for the same event.
 * Pushes that fail their checks are suppressed with preventDefault, and so are those whose type is
 * not recognised. All fields come from FolApplication.instance during construction, so the
 * application must exist before this extension is created.
 */
package de.obvovan.focus.push.service_extension

import android.app.Application
import android.util.Log
import androidx.preference.PreferenceManager
import com.cleverpush.NotificationReceivedEvent
import com.cleverpush.NotificationServiceExtension
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.domain.model.PushType
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.push.builder.NewsPushNotificationBuilderExtender
import de.obvovan.focus.push.builder.SportPushNotificationExtender
import de.obvovan.focus.push.football.notification.FootballNotification
import de.obvovan.focus.push.football.notification.database.FootballNotificationDatabaseAccess
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.push.news.notification.NewsNotificationFactory
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.sport_live.football.model.Competition

class CleverPushNotificationServiceExtension : NotificationServiceExtension {

    companion object {
        const val PUSH_TYPE_KEY: String = "push_type"
    }

    private val context: Application = FolApplication.instance
    private val newsNotificationFactory = NewsNotificationFactory()
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var triggerRatingDialogPushKey = "prefs_trigger_rating_dialog_push_key"
    /**
     * The extension is not built by Hilt, so the manager is pulled through an entry point on the
     * application instead of being injected.
     */
    private val pushNotificationManager: PushNotificationManager = EntryPointAccessors.fromApplication(
        context,
        AppModule.PushNotificationManagerEntryPoint::class.java
    ).pushNotificationManager

    override fun onNotificationReceived(event: NotificationReceivedEvent?) {
        val notification = event?.notification
        // A null event or notification returns without touching the event.
        if (event == null || notification == null) return

        // The cast only checks for a Map, since generic types are erased. If customData is not a
        // map, data is null and the event is again left untouched.
        val data = notification.customData as? Map<String, String>
        Log.w("CleverPush", "notification received $notification, $data")

        data?.let {
            // A missing or unrecognised push_type that yields null falls into else and suppresses
            // display.
            when (PushType.valueOfOrNull(it[PUSH_TYPE_KEY])) {
                // This branch neither prevents nor extends the notification; it only records the
                // flag.
                PushType.TRIGGER_RATING_DIALOG_PUSH -> handleTriggerRatingDialogPush()
                PushType.ARTICLE_NEWS_PUSH -> handleArticleNewsPush(event, it)
                PushType.SPORT_PUSH -> handleSportPush(event, it)
                else -> preventNotificationDisplay(event)
            }

        }
    }

    private fun handleSportPush(event: NotificationReceivedEvent, data: Map<String, String>) {
        val notification = createFootballNotification(data)

        // Both the manager's check and the notification's own validity must pass before anything
        // is stored.
        if (pushNotificationManager.shouldBeDisplayed(notification) && notification.isValid) {

            val footballNotificationDatabaseAccess = FootballNotificationDatabaseAccess()

            // The insert happens before the fetch, so the unpublished list is read from the
            // database after this notification has been added.
            footballNotificationDatabaseAccess.putNotification(notification)

            val unpublishedNotifications = footballNotificationDatabaseAccess.fetchUnpublishedNotifications(notification.eventId)
            event.notification.setExtender(
                SportPushNotificationExtender(
                    context,
                    notification,
                    unpublishedNotifications
                )
            )
        } else {
            preventNotificationDisplay(event)
        }
    }

    private fun createFootballNotification(data: Map<String, String>): FootballNotification {
        val notification = FootballNotification()
        notification.title = data["title"]
        notification.subTitle = data["sub_title"]
        notification.eventId = data["event_id"]
        notification.teamAwayId = data["team_away_id"]
        notification.teamHomeId = data["team_home_id"]
        // A missing or non-numeric value becomes -1. For example, "abc" fails toLongOrNull and
        // yields -1L.
        notification.serverTimestampMillis =
            data["server_timestamp_millis"]?.toLongOrNull() ?: -1L
        notification.competition = Competition.fromString(data["competition_raw"])
        notification.messageType = data["game_event"]
        return notification
    }

    private fun handleTriggerRatingDialogPush() {
        sharedPreferences
            .edit()
            .putBoolean(triggerRatingDialogPushKey, true)
            .apply()
    }

    private fun handleArticleNewsPush(event: NotificationReceivedEvent, notificationData: Map<String, String>) {
        val newsNotification = newsNotificationFactory.createNotification(notificationData)

        // This calls the package-level shouldBeDisplayed(), which only asks whether notifications
        // are active; unlike the sport path, it does not look at the notification itself.
        if (shouldBeDisplayed()) {
            saveNotification(newsNotification)

            // The title and text come from the CleverPush notification, not from the custom data
            // map.
            event.notification.setExtender(NewsPushNotificationBuilderExtender(
                context,
                event.notification.title,
                event.notification.text,
                newsNotification.ressort,
                newsNotification.isBreakingNews,
                newsNotification
            ))
        } else {
            preventNotificationDisplay(event)
        }
    }

    private fun preventNotificationDisplay(event: NotificationReceivedEvent) {
        event.preventDefault()
    }

    /**
     * An invalid news notification is still displayed but not stored. After each stored one,
     * deleteIfMoreThanTwenty runs against the database.
     */
    private fun saveNotification(newsNotification: NewsNotification) {
        if (newsNotification.isValid) {

            val newsNotificationDatabaseAccess = NewsNotificationDatabaseAccess(context)
            newsNotificationDatabaseAccess.putNotification(newsNotification)
            newsNotificationDatabaseAccess.deleteIfMoreThanTwenty()
        }
    }
}
