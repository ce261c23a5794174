package de.obvovan.focus.ui.screen.sport_widget_settings

import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.FolApplication
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.domain.repo.SportWidgetRepositoryImpl
import de.obvovan.focus.sport_live.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SportWidgetSettingsViewModelTest {

    // The app's own store: DataStore allows one active store per file.
    private val repository = SportWidgetRepositoryImpl(ApplicationProvider.getApplicationContext<FolApplication>().dataStorePrefsManager)

    private fun competitions(viewModel: SportWidgetSettingsViewModel): List<SportCompetition> {
        var list = emptyList<SportCompetition>()
        waitUntil { list = runBlocking { viewModel.competitionListFlow.first() }; list.isNotEmpty() }
        return list
    }

    @Test
    fun switchCompetitionsAndTheirOrderAreKept() {
        val settings = SportWidgetSettingsViewModel(repository)
        val initial = competitions(settings)
        assertEquals(CompetitionType.entries.toList(), initial.map { it.type })
        // One collector follows the store while it is written: a new collector reads the file, and
        // the JVM's replacing move (unlike Android's rename) leaves it missing for a moment.
        val scope = CoroutineScope(Dispatchers.IO)
        val stored = repository.currentSportWidgetCompetitions.stateIn(scope, SharingStarted.Eagerly, null)
        waitUntil { stored.value == initial }

        settings.onSwitchCheckedChange(false)
        settings.onCompetitionCheckedChange(initial[1], false)
        // A drag passes two slots: the first competition ends up third, stored once at the end.
        settings.onListItemMoved(0, 1)
        settings.onListItemMoved(1, 2)
        settings.onListItemDragEnd()
        val expected = listOf(initial[1].copy(enabled = false), initial[2], initial[0]) + initial.drop(3)
        waitUntil { stored.value == expected }
        scope.cancel()

        // A settings screen opened later shows what was stored, the widget is off.
        val reopened = SportWidgetSettingsViewModel(repository)
        assertEquals(expected, competitions(reopened))
        assertFalse(runBlocking { reopened.isWidgetEnabled.first() })
    }
}
