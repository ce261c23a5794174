/*
 * Tests SportWidgetViewModel with the app's DataStore-backed SportWidgetRepositoryImpl and a
 * StringManager over the application. The first test passes a SportWidgetResponse straight to
 * initWidgetData. It checks the cards' ids, states, time texts, home names and competition type,
 * then the navigation event emitted by a card tap. The second test walks through the removal alert
 * and the widget-enabled flag, reading the latter both from the view model and from the
 * repository.
 */
package de.obvovan.focus.ui.widget.sport.view

import de.obvovan.focus.FolApplication
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.data.network.models.response.SportEvent
import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.data.network.models.response.Team
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.repo.SportWidgetRepositoryImpl
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.ui.widget.sport.model.EventState
import de.obvovan.focus.ui.widget.sport.model.SportWidgetNavigationEvent
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SportWidgetViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<FolApplication>()
    // The app's own store: DataStore allows one active store per file.
    private val repository = SportWidgetRepositoryImpl(app.dataStorePrefsManager)
    /**
     * Built once per test instance, and both the repository and the StringManager it uses sit on
     * the same application.
     */
    private val viewModel = SportWidgetViewModel(repository, StringManager(app))

    /**
     * The away team is named 'Gast <id>' and the home team 'Heim <id>'. Only event 1 gets the
     * short home name H1, and minutes is given only where the caller passes it.
     */
    private fun event(id: String, competition: String, status: String, live: Boolean, minutes: String? = null) = SportEvent(
        id, "2024-05-18", "15:30", status, null,
        Team("a$id", 1, "a", "Gast $id", null, null), Team("h$id", 2, "h", "Heim $id", "H$id".takeIf { id == "1" }, null),
        live, null, competition, null, null, null, 0, null, minutes,
    )

    @Test
    fun feedEventsBecomeLivePlannedAndFinishedCardsAndATapOpensTheMatch() {
        // The expected mapping, event by event: 1 is live with FULL, giving LIVE and '67.'. 2 is
        // PRE_MATCH, giving PLANNED and '15:30'. 3 is FULL, giving FINISHED. 4 is FORMULA_E and is
        // dropped. 5 is HALF_TIME, giving FINISHED.
        val response = SportWidgetResponse(listOf(
            event("1", "BUNDESLIGA", "FULL", true, "67."),
            event("2", "CHAMPIONS_LEAGUE", "PRE_MATCH", false),
            event("3", "DFB_POKAL", "FULL", false),
            event("4", "FORMULA_E", "PRE_MATCH", false),
            event("5", "BUNDESLIGA2", "HALF_TIME", false)))

        viewModel.initWidgetData(response)
        waitUntil { viewModel.widgetStateFlow.value is SportWidgetUiModel.SportLive }

        // The live flag decides before the status; an unknown competition is left out; any other
        // status than the pre-match one counts as finished. Live shows the minute, planned the
        // kick-off, finished the word.
        val events = (viewModel.widgetStateFlow.value as SportWidgetUiModel.SportLive).events
        assertEquals(listOf("1", "2", "3", "5"), events.map { it.id })
        assertEquals(listOf(EventState.LIVE, EventState.PLANNED, EventState.FINISHED, EventState.FINISHED), events.map { it.state })
        assertEquals(listOf("67.", "15:30", "Beendet", "Beendet"), events.map { it.timeText })
        // Event 1 shows its short name H1, while event 2, which has none, shows the full home
        // name.
        assertEquals(listOf("H1", "Heim 2"), events.take(2).map { it.teamHomeName })
        assertEquals(CompetitionType.CHAMPIONS_LEAGUE, events[1].competitionType)

        // The collector is launched before the click, so first() is already waiting when the event
        // is emitted.
        val navigation = CoroutineScope(Dispatchers.Main).launch {
            val opened = viewModel.navigationEventFlow.first() as SportWidgetNavigationEvent.MatchDetailNavigation
            assertEquals("2", opened.sportEvent.id)
        }
        viewModel.onSportEventCardClicked(events[1])
        // isCompleted turns true only after first() has returned and the id has been checked.
        waitUntil { navigation.isCompleted }
    }

    @Test
    fun closingAsksFirstAndOnlyTheConfirmationTurnsTheWidgetOff() {
        // The widget starts out enabled.
        assertTrue(runBlocking { viewModel.widgetEnabled.first() })

        // The close click alone only shows the alert. Dismissing it hides the alert and leaves the
        // widget enabled.
        viewModel.onCloseClicked()
        assertTrue(viewModel.removeAlertVisible.value)
        viewModel.onDismissRemoveAlertClick()
        assertFalse(viewModel.removeAlertVisible.value)
        assertTrue(runBlocking { viewModel.widgetEnabled.first() })

        viewModel.onCloseClicked()
        // Only the confirmation turns the widget off. The test polls the repository itself rather
        // than the view model's flow.
        viewModel.onConfirmRemoveAlertClick()
        waitUntil { !runBlocking { repository.getSportWidgetEnabled().first() } }
        assertFalse(viewModel.removeAlertVisible.value)
    }
}
