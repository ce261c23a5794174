package de.obvovan.focus.data.repo

import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.domain.model.SportLiveModel
import kotlinx.coroutines.flow.Flow

interface SportWidgetRepository {
    /**
     * This is a Flow, unlike the suspend setter, so collect it to observe the value.
     */
    fun getSportWidgetEnabled(): Flow<Boolean>
    suspend fun setSportWidgetEnabled(enabled: Boolean)
    suspend fun mapSportLiveData(response: SportWidgetResponse): SportLiveModel

    /**
     * The competitions of the widget settings in their order, with their switches.
     */
    val currentSportWidgetCompetitions: Flow<List<SportCompetition>>
    suspend fun saveCurrentSportWidgetCompetitions(competitions: List<SportCompetition>)

    /**
     * The widget's position in the home feed as last shown (its tracking index), -1 before.
     */
    fun getSportWidgetHomePosition(): Int
    fun setSportWidgetHomePosition(position: Int)

    val sportWidgetExtendedMode: Flow<Boolean>
    suspend fun setSportWidgetExtendedMode(extended: Boolean)
}
