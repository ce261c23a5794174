package de.obvovan.focus.widget

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.widget.Button
import android.widget.RadioGroup
import de.obvovan.focus.push.news.notification.NewsNotificationFactory
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.widget.settings.ResizableWidgetSettingsActivity
import de.obvovan.focus.widget.settings.WidgetRefreshType
import de.obvovan.focus.widget.settings.WidgetSettings
import de.obvovan.focus.widget.settings.WidgetSettingsAccess
import de.obvovan.focus.widget.settings.WidgetTopic
import org.robolectric.Robolectric
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResizableWidgetProviderTest {

    @get:Rule
    val folder = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    /**
     * Each teaser links to its own article page, ending in a/<id>.html. The last test uses this to
     * tell which article was opened.
     */
    private fun teaser(id: String, headline: String) =
        """{"type":"articleteaser","id":"$id","url":"https://www.newsportal.example/a/$id.html","headline":"$headline","overhead":"Politik"}"""

    @Before
    fun startServer() {
        val root = folder.newFolder("feeds")
        File(root, "index.json").writeText("""{"top_news":{"title":"Top","items":[${teaser("1", "Erste")},${teaser("2", "Zweite")},${teaser("3", "Dritte")}]}}""")
        server = StandInServer(root).start()
        // Points the app's host preference at the server and commits synchronously, before any
        // widget asks for the feed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_host_escenic", server.url).commit()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls for up to 30 s of real time, idling the looper and sleeping 20 ms each round. The
     * final assertion evaluates the condition once more, so a timeout fails the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }

    @Test
    fun addedWidgetShowsTheTopNewsMovesOnAndBackPastTheFirstAndOpensItsArticle() {
        val manager = AppWidgetManager.getInstance(app)
        val widgetId = shadowOf(manager).createWidget(ResizableWidgetProvider::class.java, R.layout.view_widget_resizable_layout)
        // Fetched anew each time, because each update of the widget gives it a new view.
        fun view(): View = shadowOf(manager).getViewFor(widgetId)
        fun headline() = view().findViewById<TextView>(R.id.widget_article_headline)!!.text.toString()

        waitUntil { headline() == "Erste" }
        view().findViewById<View>(R.id.app_widget_next_item)!!.performClick()
        waitUntil { headline() == "Zweite" }
        // Two steps back from Zweite lead to Erste and then wrap around to the last teaser,
        // Dritte.
        repeat(2) { view().findViewById<View>(R.id.app_widget_previous_item)!!.performClick() }
        waitUntil { headline() == "Dritte" }

        view().findViewById<View>(R.id.widget_article_image)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        // The started activity carries the article intent as an intent URI string. Parsing it back
        // gives the article URL of the third teaser.
        val article = Intent.parseUri(started.getStringExtra("de.obvovan.focus.extra.NOTIFICATION_ARTICLE_INTENT_URI"), Intent.URI_INTENT_SCHEME)
        assertEquals("https://www.newsportal.example/a/3.html", article.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))
    }

    @Test
    fun settingsScreenSwitchesToThePushesAndTheHourlyAlarmRefreshesThem() {
        // Stores one push in the notification database so that a push-feed widget has something to
        // show.
        NewsNotificationDatabaseAccess(app).putNotification(
            NewsNotificationFactory().createNotification(mapOf("article_id" to "77", "headline" to "Eilmeldung", "url" to "https://www.newsportal.example/a/77.html"))
        )
        val manager = AppWidgetManager.getInstance(app)
        val widgetId = shadowOf(manager).createWidget(ResizableWidgetProvider::class.java, R.layout.view_widget_resizable_layout)
        fun headline() = shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.widget_article_headline)!!.text.toString()
        waitUntil { headline() == "Erste" }

        val settings = Robolectric.buildActivity(
            ResizableWidgetSettingsActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId),
        ).setup().get()
        // RadioGroup.check takes view ids. The test takes a topic button's id to be its ordinal
        // plus 1, and the refresh buttons' ids to continue after all the topics: the topic count
        // plus the ordinal plus 1.
        settings.findViewById<RadioGroup>(R.id.widget_settings_topic_group)!!.check(WidgetTopic.PUSH_FEED.ordinal + 1)
        settings.findViewById<RadioGroup>(R.id.widget_settings_refresh_group)!!.check(WidgetTopic.values().size + WidgetRefreshType.EVERY_HOUR.ordinal + 1)
        settings.findViewById<Button>(R.id.widget_settings_save_button)!!.performClick()
        assertEquals(true, settings.isFinishing)

        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Saving schedules a repeating alarm. The test checks that its interval is an hour, then
        // sends the alarm's pending intent to run the refresh that brings in the push headline.
        waitUntil { shadowOf(alarmManager).peekNextScheduledAlarm() != null }
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval)
        alarm.operation!!.send()
        waitUntil { headline() == "Eilmeldung" }
    }

    @Test
    fun aPushWidgetsRefreshLeavesAnOverviewWidgetItsArticles() {
        NewsNotificationDatabaseAccess(app).putNotification(
            NewsNotificationFactory().createNotification(mapOf("article_id" to "77", "headline" to "Eilmeldung", "url" to "https://www.newsportal.example/a/77.html"))
        )
        val manager = AppWidgetManager.getInstance(app)
        fun headline(widgetId: Int) = shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.widget_article_headline)!!.text.toString()
        val overview = shadowOf(manager).createWidget(ResizableWidgetProvider::class.java, R.layout.view_widget_resizable_layout)
        waitUntil { headline(overview) == "Erste" }

        val pushes = shadowOf(manager).createWidget(ResizableWidgetProvider::class.java, R.layout.view_widget_resizable_layout)
        // The push widget's settings are written directly, with manual refresh, and one refresh is
        // sent for that widget id alone.
        WidgetSettingsAccess.putWidgetSettings(WidgetSettings(pushes, WidgetTopic.PUSH_FEED, WidgetRefreshType.MANUEL_REFRESH))
        WidgetRefreshManager(ResizableWidgetProvider::class.java).createRefreshIntent(app, pushes).send()
        waitUntil { headline(pushes) == "Eilmeldung" }

        // Paging the overview widget after the push refresh still moves from Erste to Zweite, so
        // the push refresh did not replace its top news.
        shadowOf(manager).getViewFor(overview).findViewById<View>(R.id.app_widget_next_item)!!.performClick()
        waitUntil { headline(overview) == "Zweite" }
    }

    @Test
    fun settingsScreenKeepsTheUnsavedChoicesOfBothGroupsWhenRecreated() {
        // No widget with id 42 exists. The id only keys the settings that are saved and then read
        // back.
        val controller = Robolectric.buildActivity(
            ResizableWidgetSettingsActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42),
        ).setup()
        // Here the buttons are picked by child index, taken as equal to the ordinals, instead of
        // by view id.
        controller.get().findViewById<RadioGroup>(R.id.widget_settings_topic_group)!!.getChildAt(WidgetTopic.PUSH_FEED.ordinal).performClick()
        controller.get().findViewById<RadioGroup>(R.id.widget_settings_refresh_group)!!.getChildAt(WidgetRefreshType.EVERY_HOUR.ordinal).performClick()
        // Recreating the activity drops its views and restores the saved instance state. The save
        // click that follows must then store the choices made before.
        controller.recreate()
        controller.get().findViewById<Button>(R.id.widget_settings_save_button)!!.performClick()

        val saved = WidgetSettingsAccess.fetchWidgetSettings(42)
        assertEquals(WidgetTopic.PUSH_FEED, saved.widgetTopic)
        assertEquals(WidgetRefreshType.EVERY_HOUR, saved.refreshType)
    }
}
