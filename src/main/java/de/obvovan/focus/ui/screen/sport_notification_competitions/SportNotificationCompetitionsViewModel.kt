/*
 * Supplies the competition list to the screen from SportNotificationRepository, wrapped in a Flow
 * so the screen can collect it.
 */
package de.obvovan.focus.ui.screen.sport_notification_competitions

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import de.obvovan.focus.data.repo.SportNotificationRepository
import de.obvovan.focus.domain.model.CompetitionType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.inject.Inject

@HiltViewModel
class SportNotificationCompetitionsViewModel @Inject constructor(
    sportNotificationRepository: SportNotificationRepository,
) : ViewModel() {
    /**
     * The repository is read once when the view model is built, and flowOf emits that single list
     * and then completes.
     */
    val competitionListFlow: Flow<List<CompetitionType>> =
        flowOf(sportNotificationRepository.getCurrentPushEnabledCompetitions())
}
