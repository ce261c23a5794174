/*
 * Drives the sport-widget settings screen in Compose under Robolectric and checks its main switch
 * against the app's data store. The test waits up to 30 seconds for the screen to settle, then
 * clicks the switch. It then polls the stored flag before looking at the switch again, so the
 * assertion follows the write rather than racing it.
 */
package de.obvovan.focus.feature.settings.sportlive

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.FolApplication
import de.obvovan.focus.sport_live.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SportWidgetSettingsActivityTest {

    @get:Rule
    val compose = createAndroidComposeRule<SportWidgetSettingsActivity>()

    private val store = ApplicationProvider.getApplicationContext<FolApplication>().dataStorePrefsManager

    @Test
    fun theWidgetSwitchShowsTheCompetitionsAndTurningItOffIsKept() {
        // On while nothing is stored, the competitions listed in their order below it.
        compose.waitUntil(30_000) {
            // Ids of every toggle that is on; at least three must be on, and the first of them
            // must be the first toggle on screen, the widget switch.
            val on = compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().map { it.id }
            on.size >= 3 && on.first() == compose.onAllNodes(isToggleable()).fetchSemanticsNodes().first().id
        }
        compose.onNodeWithText("Bundesliga").assertExists()

        // The click goes through the semantics action of the node carrying the switch's label.
        compose.onNodeWithText("Sport-Widget anzeigen").performSemanticsAction(SemanticsActions.OnClick)
        // Polls the data store flow until it yields false, so the switch is only checked once the
        // off state is stored.
        waitUntil { !runBlocking { store.sportWidgetEnabled.first() } }
        // The first toggle on screen is the widget switch, now shown off.
        compose.onAllNodes(isToggleable())[0].assertIsOff()
    }
}
