/*
 * Keeps the sport widget and sport notification settings in one Preferences DataStore, exposing
 * each setting as a Flow and writing it through a suspend setter. Competitions, teams and events
 * are stored as JSON strings through Moshi list adapters, while flags and match ids are stored
 * natively. Every read flow maps the same prefs.data stream and falls back to a default when its
 * key is absent. distinctUntilChanged stops a write to one key from re-emitting unchanged values
 * of the others. Each setter replaces the whole stored value for its key.
 */
package de.obvovan.focus.domain.manager

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.domain.model.SportNotificationEvent
import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DataStorePrefsManager(
    context: Context,
    private val moshi: Moshi,
) {
    /**
     * The stored values live under this file name, so renaming it starts every setting from its
     * default again.
     */
    private val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "fol_preferences_data_store")

    private var prefs: DataStore<Preferences> = context.prefsDataStore

    /**
     * An absent key counts as enabled, because null != false is true; the widget is on until false
     * is stored.
     */
    val sportWidgetEnabled: Flow<Boolean> =
        prefs.data
            .map { it[SPORT_WIDGET_ENABLED_KEY] != false }
            .distinctUntilChanged()

    /**
     * An absent key reads as false, so only an explicitly stored true turns extended mode on.
     */
    val sportWidgetExtendedMode: Flow<Boolean> =
        prefs.data
            .map { it[SPORT_WIDGET_EXTENDED_MODE_KEY] == true }
            .distinctUntilChanged()

    /**
     * The competitions of the sport widget settings in their order; all of them, switched on,
     * while nothing is stored.
     */
    val sportWidgetCompetitions: Flow<List<SportCompetition>> =
        prefs.data
            .map {
                // Both an absent key and JSON that parses to null reach the fallback, which lists
                // every CompetitionType in enum order, each switched on.
                it[SPORT_WIDGET_COMPETITIONS_KEY]?.let { json -> sportCompetitionsAdapter().fromJson(json) }
                    ?: CompetitionType.entries.map { type -> SportCompetition(type, true) }
            }.distinctUntilChanged()

    val sportNotificationTeams: Flow<List<SportNotificationTeam>> =
        prefs.data
            .map {
                // An absent key or a JSON null both give an empty list, so there are no default
                // teams.
                it[SPORT_NOTIFICATION_TEAMS_KEY]?.let { json ->
                    moshi
                        .adapter<List<SportNotificationTeam>>(
                            Types.newParameterizedType(List::class.java, SportNotificationTeam::class.java),
                        ).fromJson(json)
                } ?: emptyList()
            }.distinctUntilChanged()

    /**
     * Match ids are stored natively as a string set, and an absent key yields an empty set.
     */
    val sportNotificationMatches: Flow<Set<String>> =
        prefs.data
            .map { it[SPORT_NOTIFICATION_MATCHES_KEY] ?: emptySet() }
            .distinctUntilChanged()

    val sportNotificationEvents: Flow<List<SportNotificationEvent>> =
        prefs.data
            .map {
                // The inner fallback turns a stored JSON null into an empty list, so only a
                // missing key yields the default selection below.
                it[SPORT_NOTIFICATION_EVENTS_KEY]?.let { json ->
                    moshi
                        .adapter<List<SportNotificationEvent>>(
                            Types.newParameterizedType(List::class.java, SportNotificationEvent::class.java),
                        ).fromJson(json) ?: emptyList()
                } ?: listOf(
                    // Default event selection when nothing has been stored yet
                    SportNotificationEvent(SportNotificationEventType.REMINDER, false),
                    SportNotificationEvent(SportNotificationEventType.MATCH_START, true),
                    SportNotificationEvent(SportNotificationEventType.GOAL, true),
                    SportNotificationEvent(SportNotificationEventType.RED_CARD, true),
                    SportNotificationEvent(SportNotificationEventType.YELLOW_CARD, false),
                    SportNotificationEvent(SportNotificationEventType.SUBSTITUTION, false),
                    SportNotificationEvent(SportNotificationEventType.INJURY, false),
                    SportNotificationEvent(SportNotificationEventType.MATCH_END, true),
                )
            }.distinctUntilChanged()

    /**
     * This writes the enabled flag despite the parameter name. Storing false is the only way to
     * switch the widget off, since an absent key reads as on.
     */
    suspend fun setSportWidgetEnabled(extended: Boolean) {
        prefs.edit { it[SPORT_WIDGET_ENABLED_KEY] = extended }
    }

    suspend fun setSportWidgetExtendedMode(extended: Boolean) {
        prefs.edit { it[SPORT_WIDGET_EXTENDED_MODE_KEY] = extended }
    }

    suspend fun setSportWidgetCompetitions(competitions: List<SportCompetition>) {
        // The whole list is serialized in its given order, and that order is what
        // sportWidgetCompetitions emits back.
        prefs.edit { it[SPORT_WIDGET_COMPETITIONS_KEY] = sportCompetitionsAdapter().toJson(competitions) }
    }

    /**
     * A new adapter is built on each call; reads and writes share it, so the stored JSON shape
     * matches on both sides.
     */
    private fun sportCompetitionsAdapter() =
        moshi.adapter<List<SportCompetition>>(Types.newParameterizedType(List::class.java, SportCompetition::class.java))

    /**
     * This replaces the entire set, so to add one id a caller must pass the old set plus the new
     * id.
     */
    suspend fun setSportNotificationMatches(matches: Set<String>) {
        prefs.edit { it[SPORT_NOTIFICATION_MATCHES_KEY] = matches }
    }

    suspend fun setSportNotificationTeams(teams: List<SportNotificationTeam>) {
        prefs.edit {
            // An empty list stores "[]", which reads back as an empty list, the same result as
            // never saving teams.
            it[SPORT_NOTIFICATION_TEAMS_KEY] =
                moshi
                    .adapter<List<SportNotificationTeam>>(
                        Types.newParameterizedType(List::class.java, SportNotificationTeam::class.java),
                    ).toJson(teams)
        }
    }

    suspend fun setSportNotificationEvents(events: List<SportNotificationEvent>) {
        prefs.edit {
            // An empty list stores "[]" and reads back as no events, whereas only an absent key
            // brings back the default selection.
            it[SPORT_NOTIFICATION_EVENTS_KEY] =
                moshi
                    .adapter<List<SportNotificationEvent>>(
                        Types.newParameterizedType(
                            List::class.java,
                            SportNotificationEvent::class.java,
                        ),
                    ).toJson(events)
        }
    }

    /**
     * These key strings identify the values on disk, so changing one leaves its stored value
     * unread and brings back the default.
     */
    companion object {
        private val SPORT_WIDGET_ENABLED_KEY = booleanPreferencesKey("prefs_sport_widget_enabled_key")
        private val SPORT_WIDGET_COMPETITIONS_KEY = stringPreferencesKey("prefs_sport_widget_competitions_key")
        private val SPORT_WIDGET_EXTENDED_MODE_KEY = booleanPreferencesKey("prefs_sport_widget_extended_mode_key")
        private val SPORT_NOTIFICATION_TEAMS_KEY = stringPreferencesKey("prefs_tor_alarm_teams_key")
        private val SPORT_NOTIFICATION_EVENTS_KEY = stringPreferencesKey("prefs_tor_alarm_events_key")
        private val SPORT_NOTIFICATION_MATCHES_KEY = stringSetPreferencesKey("prefs_tor_alarm_matches_key")
    }
}
