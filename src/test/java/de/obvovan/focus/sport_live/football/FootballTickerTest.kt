/*
 * Opens PremierLeagueTickerActivity for an event id passed as an extra and checks what it builds
 * from the ticker feed: the result view, the goal and card summaries, the formation button, and
 * the missing-data and error views. SportFeedServer serves two feeds keyed by EVENT_ID: event 42
 * with four events and event 43 with none. No file exists for event 44, so its request fails. The
 * tests poll the ticker container because the feed arrives on network threads.
 */
package de.obvovan.focus.sport_live.football

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.sport_live.SportFeedServer
import de.obvovan.focus.sport_live.football.premier_league.PremierLeagueTickerActivity
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FootballTickerTest {

    private val folder = TemporaryFolder()

    /**
     * Writes the event's text as type and player joined by a space; values go in unescaped, so
     * arguments must not contain double quotes.
     */
    private fun event(minute: String, type: String, team: String, player: String) =
        """{"minute": "$minute", "type": "$type", "teamId": "$team", "player": "$player", "text": "$type $player"}"""

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(SportFeedServer(folder, mapOf(
        "premier-league/ticker.json?EVENT_ID=42" to """{
            "game": {"eventId": "42", "status": "Live", "date": "2024-05-18", "time": "16:00", "timestamp": 1716040800000, "round": "38",
                     "teamHome": {"id": "t1", "name": "Arsenal", "iconCode": "a", "score": {"total": "2"}},
                     "teamAway": {"id": "t2", "name": "Everton", "iconCode": "e", "score": {"total": "1"}}},
            "events": [${event("80", "GOAL_MESSAGE", "t2", "Calvert-Lewin")}, ${event("55", "YELLOW_MESSAGE", "t1", "Rice")},
                       ${event("40", "GOAL_MESSAGE", "t1", "Saka")}, ${event("12", "GOAL_MESSAGE", "t1", "Havertz")}]}""",
        "premier-league/ticker.json?EVENT_ID=43" to """{
            "game": {"eventId": "43", "status": "vor dem Spiel", "date": "2024-05-18", "time": "16:00", "round": "38",
                     "teamHome": {"id": "t1", "name": "Arsenal"}, "teamAway": {"id": "t2", "name": "Everton"}},
            "events": []}""",
    )))

    private fun openTicker(eventId: String): PremierLeagueTickerActivity {
        // The event id is the only extra, so the screen relies on its own defaults for everything
        // else.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PremierLeagueTickerActivity::class.java)
            .putExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, eventId)
        return Robolectric.buildActivity(PremierLeagueTickerActivity::class.java, intent).setup().get()
    }

    @Test
    fun leagueTickerShowsTheGameItsGoalsAndCardsAndItsMessages() {
        val activity = openTicker("42")
        val list = activity.findViewById<ViewGroup>(R.id.list_view_ticker_container)!!
        // Waits for at least five children rather than an exact count, so the test does not depend
        // on how many extra views the ticker adds.
        waitUntil { list.childCount >= 5 }

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // single() fails if there is no result view or more than one.
        val result = rows.filterIsInstance<FootballLiveResultView>().single()
        // Home total "2" and away total "1" are joined as "2:1".
        assertEquals("2:1", result.findViewById<TextView>(R.id.text_view_football_score)!!.text.toString())
        // Goals of each side paired row by row, in the feed's order; then the cards.
        val summaries = rows.filterIsInstance<FootballTickerSmallEventContainerView>()
        fun texts(container: ViewGroup, id: Int) = (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
        // t1's goals at 40 and 12 fill the home cells; t2's single goal at 80 takes the first away
        // cell and leaves the second empty.
        assertEquals(listOf("40 Saka", "12 Havertz"), texts(summaries[0], R.id.text_view_football_small_event_home))
        assertEquals(listOf("80 Calvert-Lewin", ""), texts(summaries[0], R.id.text_view_football_small_event_away))
        // The yellow card at 55 is in the second container, on the home side for t1.
        assertEquals(listOf("55 Rice"), texts(summaries[1], R.id.text_view_football_small_event_home))
        assertEquals(1, rows.filterIsInstance<FootballFormationButton>().size)
        // With messages present, the missing-data text stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_view_missing_data)!!.visibility)
    }

    @Test
    fun aTickerWithoutMessagesShowsTheMissingDataTextAndAMissingFeedTheError() {
        // Event 43 has an empty events array.
        val empty = openTicker("43")
        waitUntil { empty.findViewById<View>(R.id.text_view_missing_data)!!.visibility == View.VISIBLE }
        // With no messages, nothing is added to the list container.
        assertEquals(0, empty.findViewById<ViewGroup>(R.id.list_view_ticker_container)!!.childCount)

        // There is no feed file for event 44, so loading fails and the error view must appear.
        val missing = openTicker("44")
        waitUntil { missing.findViewById<View>(R.id.text_view_sport_live_error)!!.visibility == View.VISIBLE }
    }
}
