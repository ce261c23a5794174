/*
 * Runs the goal alarm end to end through SportNotificationActivity's Compose UI on a Robolectric
 * screen of 360 by 800 dp. The rule chain brings up the temporary folder first, then NewsServer
 * with the football teams JSON, then the empty compose rule, which attaches to the activity the
 * test launches itself. The test seeds the remote-config channel id, runs the push manager's init
 * again, registers a single SportLive topic and reports the network as available before launching.
 * It then clicks through the alarm switch, the Bundesliga teams page and the events sheet, and
 * checks DataStore and CleverPush's categories attribute after each step.
 */
package de.obvovan.focus.ui.screen.sport_notification

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.NewsServer
import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.ui.activity.SportNotificationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The goal alarm's three pages: the alarm switched on subscribes the SportLive topic, a competition
 * leads to its teams page, listed from the app API's host (the stand-in server), where a team found
 * by search and chosen is saved and subscribed, and an event chosen in the events sheet is saved and subscribed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GoalAlarmTest {

    /**
     * These two are plain fields rather than rules. Only the chain below is annotated, and the
     * chain fixes their order.
     */
    private val folder = TemporaryFolder()
    private val compose = createEmptyComposeRule()

    /**
     * The folder is the outer rule, so it exists for as long as NewsServer, which receives it, and
     * the compose rule are active.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(
        NewsServer(
            folder, mapOf(
                "sport-data/football/competition-participants.json" to """{"success":true,"teams":[""" +
                    """{"iconCode":"fcb","id":"7","name":"FCB","nameLong":"FC Bayern München"},""" +
                    """{"iconCode":"bvb","id":"9","name":"BVB","nameLong":"Borussia Dortmund"}]}""",
            ),
        ),
    ).around(compose)

    private val app: FolApplication = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so CleverPush.getInstance is asked again on each access.
     */
    private val cleverPush get() = CleverPush.getInstance(app)

    @Test
    fun alarmSwitchedOnCompetitionOpenedAndEventChosen() {
        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        while (!channelIds.isComplete) Thread.sleep(10)
        // The init has to come after the channel-id task above has completed.
        app.pushNotificationManager.init() // as the app's start does, now with the channel id
        // This is the only topic, typed SPORTLIVE. The alarm's subscription is checked later by
        // its id, sl.
        cleverPush.setChannelTopics(listOf(ChannelTopic("sl", "SportLive", "SPORTLIVE", mapOf("topicType" to "SPORTLIVE"))))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's connectivity shadow keeps the registered callbacks but does not call them
        // on its own, so each callback is told by hand that the active network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }

        // use closes the scenario at the end, including when an assertion fails.
        ActivityScenario.launch(SportNotificationActivity::class.java).use {
            compose.onNodeWithText("Tor-Alarm aktivieren").performClick()
            // A Compose click does not wait for the subscription, so idleUntil keeps polling
            // CleverPush while it drains the main looper.
            idleUntil { cleverPush.hasSubscriptionTopic("sl") }

            compose.onNodeWithText("Team hinzufügen").performClick()
            compose.onNodeWithText("Bundesliga").performClick()
            compose.onNodeWithText("Bundesliga").assertExists() // the teams page's title
            // The teams list comes over HTTP, which is why the wait is long. It waits for the
            // Bayern entry from the teams JSON.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("FC Bayern München").fetchSemanticsNodes().isNotEmpty() }
            // The only text field on the page is the team search. Typing DORT must filter Bayern
            // out, which leaves Borussia Dortmund to click.
            compose.onNode(hasSetTextAction()).performTextInput("DORT")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("FC Bayern München").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Borussia Dortmund").performClick()
            // Only id 9 is stored, and it is selected. Bayern, id 7, is never written.
            idleUntil { runBlocking { app.dataStorePrefsManager.sportNotificationTeams.first() }.map { it.id to it.selected } == listOf("9" to true) }
            // The team subscription appears as the category SL_TEAM_9, built from the team id.
            // This check searches the array's JSON text, quotes included.
            assertTrue((cleverPush.getSubscriptionAttribute("categories") as JSONArray).toString().contains("\"SL_TEAM_9\""))
            // Two back presses lead from the teams page through the competition list back to the
            // first page, where the events entry is.
            compose.onNodeWithContentDescription("Back button").performClick()
            compose.onNodeWithContentDescription("Back button").performClick()

            compose.onNodeWithText("Ereignisse").performClick()
            // the sheet's checkboxes in the events' order: the fifth, yellow cards, is off at first
            compose.onAllNodes(isToggleable() and hasAnySibling(hasText("Tore")))[4].performClick()
            // Waits until DataStore holds the yellow-card event as selected. single fails if that
            // type appears more than once or not at all.
            idleUntil { runBlocking { app.dataStorePrefsManager.sportNotificationEvents.first() }.single { it.type == SportNotificationEventType.YELLOW_CARD }.selected }
            val categories = cleverPush.getSubscriptionAttribute("categories") as JSONArray
            // Reads the categories element by element, so this is an exact match rather than the
            // substring check used for the team.
            assertTrue((0 until categories.length()).map { categories.getString(it) }.contains("SL_EVENT_YELLOW_CARD"))
            // The sheet's title is still shown, so choosing an event leaves the sheet open.
            compose.onNodeWithText("Ereignisse").assertExists()
        }
    }

    /**
     * Polls the condition for up to 30 seconds of wall time, draining the main looper and sleeping
     * 10 ms each round. The final assertTrue evaluates the condition once more, so a timeout fails
     * the test instead of returning quietly.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
