/*
 * Starts the F1 standing and session ticker activities against a local feed server that
 * SportFeedServer registers as the sport host. Each test then polls until the rows built from the
 * feed are in the container and reads their text. The rule chain creates the temporary folder
 * before the server writes feed files into it, and deletes the folder only after the server has
 * stopped. Feed file names carry the query each screen requests, with GP_NUMBER and SESSION taken
 * from the intent extras. The last test measures an EmptySpaceView on its own, without an
 * activity.
 */
package de.obvovan.focus.sport_live.f1

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.layout.EmptySpaceView
import de.obvovan.focus.sport_live.SportFeedServer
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
class F1StandingActivityTest {

    /**
     * Not a rule by itself; it runs only through the chain below, which fixes its order relative
     * to the server.
     */
    private val folder = TemporaryFolder()

    /**
     * outerRule(folder) sets up first and tears down last, so SportFeedServer.before() can call
     * newFolder and after() stops the server while its files still exist.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(SportFeedServer(folder, mapOf(
        "formel1/session-standings.json?GP_NUMBER=7&SESSION=FP2" to """{"sessionName": "2. Training", "ranking": [
            {"position": "1", "driverName": "Verstappen", "time": "1:12.345"},
            {"position": "2", "driverName": "Norris", "time": "+0.101"},
            {"position": "3", "driverName": "Leclerc", "time": "+0.230"}]}""",
        "formel1/race-ticker.json?GP_NUMBER=7" to """{"standings": {"sessionName": "Rennen", "ranking": [
            {"position": "1", "driverName": "Norris", "time": "1:41:02"}, {"position": "2", "driverName": "Piastri", "time": "+2.1"}]},
            "events": [{"eventId": "e2", "minutesLeft": "12 Runden", "text": "<b>Boxenstopp</b> Piastri"},
                       {"eventId": "e1", "minutesLeft": "40 Runden", "text": "Start"}]}""",
    )))

    /**
     * Three drivers fill two rows of two cells, with the third driver alone in the second row; row
     * 0 is the head text.
     */
    @Test
    fun practiceSessionShowsItsRankingTwoByTwoWithTheLastDriverAlone() {
        // The extras the session's row on the grand prix page sends.
        val intent = Intent(ApplicationProvider.getApplicationContext(), F1StandingActivity::class.java)
            .putExtra("de.obvovan.focus.extra.INSTANCE_STATE_F1_GRAND_PRIX_NUMBER", "7")
            .putExtra("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_TYPE", "FP2")
            .putExtra("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_HEAD", "2. Training - Platzierungen, Monaco")
        // setup() takes the activity through create, start and resume; the feed request then runs
        // on network threads, so the rows come later.
        val activity = Robolectric.buildActivity(F1StandingActivity::class.java, intent).setup().get()

        val list = activity.findViewById<ViewGroup>(R.id.sessionTickerStandingContainer)!!
        // Three children: the head, then ceil(3 / 2) = 2 ranking rows.
        waitUntil { list.childCount == 3 }

        // The head shows the EXTRA_F1_TICKER_SESSION_HEAD extra, not the feed's sessionName "2.
        // Training".
        assertEquals("2. Training - Platzierungen, Monaco", (list.getChildAt(0) as TextView).text.toString())
        fun cell(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)!!.text.toString()
        // Each cell reads as position, a dot, the driver's name, two spaces and the time.
        assertEquals("1. Verstappen  1:12.345", cell(1, R.id.text_view_football_small_event_home))
        assertEquals("2. Norris  +0.101", cell(1, R.id.text_view_football_small_event_away))
        assertEquals("3. Leclerc  +0.230", cell(2, R.id.text_view_football_small_event_home))
        // With an odd number of drivers, the right cell of the last row stays empty.
        assertEquals("", cell(2, R.id.text_view_football_small_event_away))
    }

    @Test
    fun raceTickerShowsTheRankingThenTheMessagesWithTheirMarkupRendered() {
        // The only feed served for grand prix 7 without a SESSION query is race-ticker.json, so a
        // RACE session must read that file.
        val intent = Intent(ApplicationProvider.getApplicationContext(), F1SessionTickerActivity::class.java)
            .putExtra("de.obvovan.focus.extra.INSTANCE_STATE_F1_GRAND_PRIX_NUMBER", "7")
            .putExtra("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_TYPE", "RACE")
            .putExtra("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_HEAD", "Rennen - Platzierungen, Monaco")
        val activity = Robolectric.buildActivity(F1SessionTickerActivity::class.java, intent).setup().get()

        val list = activity.findViewById<ViewGroup>(R.id.sessionTickerStandingContainer)!!
        // Four children: the head, one row pairing the two ranked drivers, and the two event
        // entries at indices 2 and 3.
        waitUntil { list.childCount == 4 }

        assertEquals("Rennen - Platzierungen, Monaco", (list.getChildAt(0) as TextView).text.toString())
        val messages = (2..3).map { list.getChildAt(it) as F1QualiTickerEventEntryView }
        // The events keep the feed's order, e2 before e1, and are not sorted by lap count.
        assertEquals(listOf("12 Runden", "40 Runden"), messages.map { it.findViewById<TextView>(R.id.f1_quali_ticker_event_minutes_left)!!.text.toString() })
        // The feed text "<b>Boxenstopp</b> Piastri" is rendered as markup, so the tags do not show
        // in the plain text.
        assertEquals("Boxenstopp Piastri", messages[0].findViewById<TextView>(R.id.f1_quali_ticker_event_description)!!.text.toString())
    }

    @Test
    fun aRecycledSpacerTakesTheHeightOfTheItemItIsBoundTo() {
        // UNSPECIFIED sets no limit, so the measured height is the one the view asks for.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val spacer = EmptySpaceView.EmptySpaceItem(10).createView(ApplicationProvider.getApplicationContext())
        // Measuring at 10 first means the later 30 can only come from rebinding to a new item, not
        // from the item the view was created with.
        spacer.measure(unspecified, unspecified)

        spacer.handle(EmptySpaceView.EmptySpaceItem(30))
        spacer.measure(unspecified, unspecified)
        // The recycled spacer now measures at the second item's 30, not the first item's 10.
        assertEquals(30, spacer.measuredHeight)
    }
}
