package de.obvovan.focus.ui.screen.sport_notification_competitions

import androidx.lifecycle.ViewModel

import de.obvovan.focus.data.repo.SportNotificationRepository
import de.obvovan.focus.domain.model.CompetitionType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SportNotificationCompetitionsViewModel(
    sportNotificationRepository: SportNotificationRepository,
) : ViewModel() {
    /**
     * flowOf emits one list, read once when the ViewModel is built. Later repository changes never
     * reach this screen.
     */
    val competitionListFlow: Flow<List<CompetitionType>> =
        flowOf(sportNotificationRepository.getCurrentPushEnabledCompetitions())
}
