/*
 * Turns a sport push's string map into a FootballNotification and drops it unless it is valid. A
 * valid one is stored, then shown as the match's single notification, built by
 * SportPushNotificationExtender from all stored, unopened events of that match. The notification
 * id is the event id's hash, so each new event of a match replaces the shown notification instead
 * of adding one. publishFakeNotification feeds a fixed test map through the same path in a
 * coroutine.
 */
package de.obvovan.focus.push.football.notification

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.PushType
import de.obvovan.focus.push.builder.SportPushNotificationExtender
import de.obvovan.focus.push.football.notification.database.FootballNotificationDatabaseAccess
import de.obvovan.focus.push.notification_channel.NotificationChannelManager
import de.obvovan.focus.sport_live.football.model.Competition
import de.obvovan.focus.util.LogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Publishes a goal alarm (a football event push: title, sub_title, event_id, team_home_id,
 * team_away_id, server_timestamp_millis, competition_raw, game_event): it is stored with the
 * match's other unopened events and the match's notification is shown, or updated, with all of
 * them.
 */
class FootballPushPublisher {

    /**
     * The same type under which PushPublisherDecider routes a push to this class.
     */
    fun getPushType(): PushType = PushType.SPORT_PUSH

    fun publishAsNotification(context: Context, footballPushMessageMap: Map<String, String>) {
        val notification = FootballNotification()
        notification.title = footballPushMessageMap["title"]
        notification.subTitle = footballPushMessageMap["sub_title"]
        notification.eventId = footballPushMessageMap["event_id"]
        notification.teamAwayId = footballPushMessageMap["team_away_id"]
        notification.teamHomeId = footballPushMessageMap["team_home_id"]
        // A missing or non-numeric timestamp becomes -1, the field's own default, which puts the
        // event last in the expanded list.
        notification.serverTimestampMillis =
            footballPushMessageMap["server_timestamp_millis"]?.toLongOrNull() ?: -1L
        notification.competition = Competition.fromString(footballPushMessageMap["competition_raw"])
        notification.messageType = footballPushMessageMap["game_event"]
        // Only the title, the event id and a known competition are required. Sub-title, team ids
        // and event type may be missing.
        if (notification.isValid) {
            publish(context, notification)
        } else {
            Log.w(LogUtils.getLogTag(this, "publishAsNotification"), "Invalid football push dropped: $footballPushMessageMap")
        }
    }

    private fun publish(context: Context, notification: FootballNotification) {
        val databaseAccess = FootballNotificationDatabaseAccess()
        // The event is stored before the fetch, so it appears in the list it is shown with. The
        // fetch asks for the match's rows not marked published, and these stay until a tap deletes
        // them.
        databaseAccess.putNotification(notification)
        val unpublishedNotifications = databaseAccess.fetchUnpublishedNotifications(notification.eventId)
        // The extender overrides this channel id with the id of the channel it creates.
        val builder = NotificationCompat.Builder(context, NotificationChannelManager.FOOTBALL_ALARM_CHANNEL_ID)
            .extend(SportPushNotificationExtender(context, notification, unpublishedNotifications))
        try {
            // When this throws a SecurityException, the alarm is only logged. Its event is already
            // stored, so it still appears with the match's next alarm.
            NotificationManagerCompat.from(context).notify(notification.eventId.hashCode(), builder.build())
        } catch (e: SecurityException) {
            Log.w(LogUtils.getLogTag(this, "publish"), "Notification permission missing", e)
        }
    }

    /**
     * Publishes a goal of a test match (geek tools).
     */
    @JvmOverloads
    fun publishFakeNotification(context: Context = FolApplication.instance) {
        Toast.makeText(context, R.string.settings_send_test_push_message, Toast.LENGTH_SHORT).show()
        // The coroutine keeps the application context, because it may outlive the screen that was
        // passed in.
        val applicationContext = context.applicationContext
        // GlobalScope without a dispatcher runs on Dispatchers.Default, so the database work
        // leaves the calling thread and is not cancelled with any screen.
        GlobalScope.launch {
            publishAsNotification(
                applicationContext,
                mapOf(
                    "title" to "Testspiel",
                    "sub_title" to "Tor! Heim - Gast 1:0",
                    "event_id" to FAKE_EVENT_ID,
                    "team_home_id" to "1",
                    "team_away_id" to "2",
                    "server_timestamp_millis" to System.currentTimeMillis().toString(),
                    "competition_raw" to Competition.BUNDESLIGA.name,
                    "game_event" to "GOAL",
                ),
            )
        }
    }

    companion object {
        /**
         * A fixed id: every test push replaces the previous test notification, and its events pile
         * up under one match until that notification is tapped.
         */
        private const val FAKE_EVENT_ID = "0"
    }
}
