/*
 * Publishes pushes of several types through PushPublisherDecider and through
 * CleverPushNotificationServiceExtension, and checks what each produces: a notification, a
 * database row, the rating flag or nothing. notifications and ratingDue are getters read on each
 * access, so every assertion sees the state left by the calls before it. goal and news build data
 * maps, and news lets extra pairs override its defaults. A football alarm is followed through
 * FootballNotificationDelegationIntentService to the ticker activity it starts.
 */
package de.obvovan.focus.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cleverpush.NotificationReceivedEvent
import com.google.firebase.messaging.RemoteMessage
import de.obvovan.focus.push.football.notification.FootballNotificationDelegationIntentService
import de.obvovan.focus.push.football.notification.database.FootballNotificationDatabaseAccess
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.push.notification_channel.NotificationChannelManager
import de.obvovan.focus.push.service_dispatcher.service.FcmMessagingService
import de.obvovan.focus.push.service_extension.CleverPushNotificationServiceExtension
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaTickerActivity
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What a push becomes is decided by its "push_type": FCM's data messages by PushPublisherDecider,
 * CleverPush's by the app's notification extension.
 */
@RunWith(RobolectricTestRunner::class)
class PushTypeRulesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val ratingDue get() = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefs_trigger_rating_dialog_push_key", false)

    private fun goal(text: String, time: Long) = mapOf(
        "push_type" to "football_event_push", "title" to "Heim - Gast", "sub_title" to text, "event_id" to "99",
        "team_home_id" to "1", "team_away_id" to "2", "server_timestamp_millis" to time.toString(),
        "competition_raw" to "BUNDESLIGA", "game_event" to "GOAL",
    )

    private fun news(vararg extra: Pair<String, String>) = mapOf(
        "push_type" to "article_news_push", "article_id" to "1", "headline" to "H", "url" to "https://www.newsportal.example/a_id_1.html",
    ) + extra

    @Test
    fun fcmPushesAreDecidedByTheirType() {
        val decider = PushPublisherDecider()
        decider.publish(app, PushNotificationService.FCM, mapOf("push_type" to "trigger_rating_dialog_push"))
        decider.publish(app, PushNotificationService.FCM, news("push_type" to "breaking"))
        decider.publish(app, PushNotificationService.FCM, news("url" to ""))
        // The rating push only sets this flag. The next two assertions show that the
        // breaking-typed and URL-less news produced neither a notification nor a row.
        assertTrue(ratingDue)
        assertTrue(notifications.isEmpty())
        assertTrue(NewsNotificationDatabaseAccess(app).fetchAllNotifications().isEmpty())

        // A message FCM shows by itself (it carries a "notification") is left to FCM.
        Robolectric.buildService(FcmMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("s@fcm.googleapis.com").setData(news("notification" to "{}")).build())
        assertTrue(notifications.isEmpty())

        // Goal alarms of one match share its notification, which lists every event not yet opened.
        decider.publish(app, PushNotificationService.FCM, goal("1:0", 1000))
        // Same event_id 99 with a later timestamp: the lines come out newest first, "2:0" then
        // "1:0".
        decider.publish(app, PushNotificationService.FCM, goal("2:0", 2000))
        val alarm = notifications.single()
        assertEquals(NotificationChannelManager.FOOTBALL_ALARM_CHANNEL_ID, alarm.channelId)
        assertEquals(listOf("2:0", "1:0"), alarm.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })

        // Its tap opens the match's ticker and the match's events count as seen.
        Robolectric.buildService(FootballNotificationDelegationIntentService::class.java, shadowOf(alarm.contentIntent).savedIntent)
            .create().startCommand(0, 1)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val ticker = shadowOf(app).nextStartedActivity
        // competition_raw BUNDESLIGA leads to the Bundesliga ticker, carrying the event id of the
        // push.
        assertEquals(BundesligaTickerActivity::class.java.name, ticker.component?.className)
        assertEquals("99", ticker.getStringExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID))
        // After the tap no unpublished events remain for match 99.
        assertTrue(FootballNotificationDatabaseAccess().fetchUnpublishedNotifications("99").isEmpty())
    }

    @Test
    fun cleverPushShowsNewsAndGoalAlarmsOfChosenTeamsOnly() {
        val extension = CleverPushNotificationServiceExtension()
        // Wraps a CleverPush notification in an event, hands it to the extension and returns the
        // event, so isPrevented and the extender can be checked.
        fun receive(title: String, data: Map<String, String>) =
            NotificationReceivedEvent(com.cleverpush.Notification(title, "Text", data)).also { extension.onNotificationReceived(it) }

        val news = receive("Eilmeldung", news("breaking_news" to "true"))
        assertFalse(news.isPrevented)
        // Applying the extension's extender to a fresh builder shows the channel it sets, which
        // replaces "default".
        val shown = NotificationCompat.Builder(app, "default").extend(news.notification.extender).build()
        assertEquals(NotificationChannelManager.BREAKING_NEWS_CHANNEL_ID, shown.channelId)
        assertEquals(listOf("1"), NewsNotificationDatabaseAccess(app).fetchAllNotifications().map { it.articleId })

        // A goal alarm and an unknown type are prevented, while the rating push goes through and
        // also sets the rating flag.
        assertTrue(receive("Tor", goal("1:0", 1000)).isPrevented)
        assertTrue(receive("?", mapOf("push_type" to "survey")).isPrevented)
        assertFalse(receive("Bewerten", mapOf("push_type" to "trigger_rating_dialog_push")).isPrevented)
        assertTrue(ratingDue)
    }
}
