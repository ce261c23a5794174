package de.obvovan.focus.ui.widget.sport.view

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.MainActivity
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SportWidgetInTheFeedTest {

    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    private fun event(id: String, competition: String, home: String, away: String) =
        """{"eventId": "$id", "startDate": "2024-05-18", "startTime": "20:45", "statusCode": "PRE_MATCH", "live": false,
            "competition": "$competition", "currentMinutes": 0,
            "teamHome": {"id": "h$id", "name": "$home"}, "teamAway": {"id": "a$id", "name": "$away"}}"""

    @After
    fun stopServer() = server.stop()

    @Test
    fun theHomeFeedsSportWidgetShowsItsMatchesAndATapOpensTheTicker() {
        val root = folder.newFolder("site")
        File(root, "index.json").writeText("""{"top_news": {"title": "Top", "items": []},
            "sport": {"title": "Sport", "items": [{"type": "sport_widget", "events": [
                ${event("11", "CHAMPIONS_LEAGUE", "Real", "Milan")}, ${event("12", "BUNDESLIGA", "Bayern", "Bremen")}]}]}}""")
        server = StandInServer(root).start()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_host_escenic", server.url).commit()

        // The live dot pulses for ever: the test moves the frame clock itself.
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use { scenario ->
            waitUntil { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("Milan").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Bayern").assertExists()
            compose.onNodeWithText("Milan").performClick()
            repeat(10) { compose.mainClock.advanceTimeByFrame(); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity { activity ->
                // The first screen opened after the start screens the app may open itself.
                val ticker = generateSequence { shadowOf(activity).nextStartedActivity }
                    .first { it.component?.className == ChampionsLeagueTickerActivity::class.java.name }
                assertEquals("11", ticker.getStringExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID))
            }
        }
    }
}
