/*
 * Runs the chip filter on the main activity's home page against a local feed where each teaser
 * carries a ressort path. Remote config offers Politik and Sport and fixes one top news teaser.
 * One test goes through the steps in order: nothing chosen, a chip, a category added in the
 * dialog, the feedback dialog. Each step starts from the choice the one before left. Chips are
 * Material Chip views found by their text, the dialogs are Compose nodes, and the stored choice is
 * read back through ChipFilterPreference.
 */
package de.obvovan.focus.overview.filter.chip_filter

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.overview.HomeFeedServer
import de.obvovan.focus.overview.activePage
import de.obvovan.focus.overview.launcherIntent
import de.obvovan.focus.overview.shownTexts
import de.obvovan.focus.overview.teaserJson
import de.obvovan.focus.sport_live.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

/**
 * The chip filter of the home overview, offered by remote config: a chip shows only its
 * category's news, the dialog adds another, the choice is kept; the feedback dialog's two steps.
 */
@RunWith(AndroidJUnit4::class)
class ChipFilterTest {

    private val folder = TemporaryFolder()
    /**
     * With the fixed count of 1, "Fester Aufmacher" is shown whatever is chosen. The politik and
     * sport paths let each chip select its teasers, and the Sport section adds a section teaser
     * for the Sport chip.
     */
    private val server = HomeFeedServer(
        folder,
        mapOf(
            "index.json" to """{
                "top_news": {"items": [${teaserJson("1", "Fester Aufmacher", listOf("politik"))},
                    ${teaserJson("2", "Sport-Nachricht", listOf("sport"))}, ${teaserJson("3", "Politik-Nachricht", listOf("politik"))}]},
                "ressortSections": [{"title": "Sport", "url": "/sport/", "items": [${teaserJson("4", "Sport-Teaser", listOf("sport"))}]}]
            }""",
        ),
    )
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(server).around(compose)

    /**
     * Set before each launch so the home page is built with the filter offered.
     */
    @Before
    fun offerFilter() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>(
                "chip_filter_config" to """{"enabled": true, "fixedTopNewsCount": 1, "allowList": [
                    {"displayName": "Politik", "paths": ["politik"]}, {"displayName": "Sport", "paths": ["sport"]}]}""",
            ),
        )
    }

    /**
     * Blanked after the test so the offer does not reach other tests' screens.
     */
    @After
    fun removeFilter() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("chip_filter_config" to ""))
    }

    @Test
    fun chipsAndDialogChooseTheShownNewsAndTheChoiceIsKeptFeedbackRunsItsTwoSteps() {
        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val page = { activePage(activity) }
                // Collects the views whose text matches the name and keeps only Chip views, so a
                // teaser with the same text is ignored. single() requires exactly one chip.
                fun chip(name: String) = ArrayList<View>().also { page()!!.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }
                    .filterIsInstance<Chip>().single()
                waitUntil { "Fester Aufmacher" in page()?.shownTexts().orEmpty() }
                // No category chosen yet: only the fixed top news and the offer to activate all.
                assertFalse("Sport-Nachricht" in page()!!.shownTexts())
                // The activate-all button is on show while no category is chosen.
                assertEquals(true, page()!!.findViewById<View>(R.id.activateAllButton)!!.isShown)

                // Choosing Sport shows the Sport section and, in the top news, the sport teaser
                // after the fixed one. "Politik-Nachricht" stays hidden.
                chip("Sport").performClick()
                waitUntil { "Sport-Teaser" in page()!!.shownTexts() }
                // The shown texts are reduced to the top news headlines in their order, so the
                // assertion checks both which teasers are shown and their sequence.
                assertEquals(listOf("Fester Aufmacher", "Sport-Nachricht"), page()!!.shownTexts().filter { it.endsWith("Nachricht") || it == "Fester Aufmacher" })
                // The chip click alone has stored the choice.
                assertEquals(listOf("Sport"), ChipFilterPreference().getEnabledChipFilters().map { it.displayName })

                // plusButton opens the dialog, and its heading "Meine Interessen" proves it
                // opened. Exactly one Politik node exists, so onNodeWithText below does not fail
                // on duplicates.
                page()!!.findViewById<View>(R.id.plusButton)!!.performClick()
                compose.onNodeWithText("Meine Interessen").assertExists()
                compose.onAllNodesWithText("Politik").fetchSemanticsNodes().let { assertEquals(1, it.size) }
                compose.onNodeWithText("Politik").performClick()
                waitUntil { "Politik-Nachricht" in page()!!.shownTexts() }
                // Politik comes before Sport in the stored list, although Sport was picked first.
                assertEquals(listOf("Politik", "Sport"), ChipFilterPreference().getEnabledChipFilters().map { it.displayName })

                // The feedback dialog has two steps: "Gefällt mir" leads to the question of what
                // to improve, and "Nein, danke" closes it.
                page()!!.findViewById<View>(R.id.feedbackButton)!!.performClick()
                compose.onNodeWithText("Gefällt Ihnen der Filter?").assertExists()
                compose.onNodeWithText("Gefällt mir").performClick()
                compose.onNodeWithText("Möchten Sie uns sagen, was wir besser machen können?").assertExists()
                compose.onNodeWithText("Nein, danke").performClick()
                compose.onNodeWithText("Möchten Sie uns sagen, was wir besser machen können?").assertDoesNotExist()
            }
        }
    }
}
