/*
 * Runs ChampionsLeagueTickerActivity against a local SportFeedServer that serves one live match,
 * then clicks the bell menu item twice. state() reads two things: whether match 42 is among the
 * data store's sport notification matches, and whether "SL_MATCH_42" is in CleverPush's categories
 * subscription attribute. Both must switch together on each click. The remote config defaults,
 * push manager init, SportLive channel topic and notification permission are all set up before the
 * activity starts.
 */
package de.obvovan.focus.push.football.subscription

import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.sport_live.SportFeedServer
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity
import de.obvovan.focus.sport_live.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bell of a running match's ticker switches the match's goal alarm on and off: the match is
 * kept with the alarm's settings and its category subscribed at the push service.
 */
@RunWith(RobolectricTestRunner::class)
class FootballBellTest {

    /**
     * The folder is the outer rule, so it exists before the server rule uses it and is removed
     * after.
     */
    private val folder = TemporaryFolder()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(SportFeedServer(folder, mapOf(
        "champions-league/ticker.json?EVENT_ID=42" to """{
            "game": {"eventId": "42", "status": "Live", "date": "2024-05-18", "time": "16:00", "timestamp": 1716040800000, "round": "1",
                     "teamHome": {"id": "t1", "name": "Arsenal", "iconCode": "a", "score": {"total": "2"}},
                     "teamAway": {"id": "t2", "name": "Everton", "iconCode": "e", "score": {"total": "1"}}},
            "events": [{"minute": "12", "type": "GOAL_MESSAGE", "teamId": "t1", "player": "Havertz", "text": "Tor"}]}""",
    )))

    private val app: FolApplication = ApplicationProvider.getApplicationContext()

    private fun state(): Pair<Boolean, Boolean> {
        val matches = runBlocking { app.dataStorePrefsManager.sportNotificationMatches.first() }
        // A missing or non-array attribute counts as an empty list.
        val categories = CleverPush.getInstance(app).getSubscriptionAttribute("categories") as? JSONArray ?: JSONArray()
        // Returns (kept among matches, category subscribed), so (false, false) means the alarm is
        // off and (true, true) means it is on.
        return ("42" in matches) to (0 until categories.length()).any { categories.getString(it) == "SL_MATCH_42" }
    }

    @Test
    fun theBellOfARunningMatchSwitchesItsGoalAlarmOnAndOff() {
        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        // Busy-waits for the defaults task so that init below runs with the channel ids already in
        // place.
        while (!channelIds.isComplete) Thread.sleep(10)
        app.pushNotificationManager.init()
        CleverPush.getInstance(app).setChannelTopics(listOf(ChannelTopic("sl", "SportLive", "SPORTLIVE", mapOf("topicType" to "SPORTLIVE"))))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val intent = Intent(app, ChampionsLeagueTickerActivity::class.java).putExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, "42")
        val activity = Robolectric.buildActivity(ChampionsLeagueTickerActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.list_view_ticker_container)!!
        // The menu click is handled by the bell fragment, so the test waits until the ticker has
        // rows and that fragment is attached.
        waitUntil { list.childCount > 0 && activity.supportFragmentManager.findFragmentByTag(FootballBellMenuItemHandlerFragment.FRAGMENT_TAG) != null }
        assertEquals(false to false, state())

        shadowOf(activity).clickMenuItem(R.id.menu_football_bell)
        // The switch completes asynchronously, so the state is polled rather than asserted right
        // after the click.
        waitUntil { state() == (true to true) }

        shadowOf(activity).clickMenuItem(R.id.menu_football_bell)
        waitUntil { state() == (false to false) }
    }
}
