/*
 * Turns a CleverPush SportLive subscribe callback into a Boolean result for a suspended coroutine.
 * After success it reads the stored team, event and match choices and writes them to CleverPush
 * attributes through the manager. Only then does it resume with true; failure is logged to
 * Crashlytics and resumes with false.
 */
package de.obvovan.focus.push

import com.cleverpush.listener.CompletionFailureListener

import de.obvovan.focus.domain.model.TopicModel
import de.obvovan.focus.tracking.CrashlyticsTracker

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Listener for subscribing to a CleverPush SportLive topic.
 * Saves the sport notification attributes once the subscription has completed.
 */
internal class SportTopicSubscriptionListener(
    private val manager: CleverPushMigrationManager,
    private val continuation: CancellableContinuation<Boolean>,
    private val topic: TopicModel,
) : CompletionFailureListener {
    override fun onComplete() {
        // onComplete cannot suspend, so reading the preference flows is launched in the manager's
        // scope, and the waiting coroutine stays suspended until the save has finished.
        manager.scope.launch {
            val teams = manager.dataStorePrefsManager.sportNotificationTeams.first()
            val events = manager.dataStorePrefsManager.sportNotificationEvents.first()
            val matches = manager.dataStorePrefsManager.sportNotificationMatches.first()
            // Only selected teams and events are kept, and events are reduced to their types,
            // while matches are passed on unfiltered.
            val selectedTeams = teams.filter { it.selected }
            val selectedEvents = events.filter { it.selected }
            val selectedEventTypes = selectedEvents.map { it.type }

            manager.saveSportNotificationCleverPushAttributes(
                selectedTeams,
                matches,
                selectedEventTypes,
            )

            continuation.resume(true)
        }
    }

    override fun onFailure(exception: Exception) {
        CrashlyticsTracker.logException(
            RuntimeException(
                "Error subscribing to CleverPush SportLive topic with id: ${topic.id} -> ${exception.stackTraceToString()}"
            )
        )
        continuation.resume(false)
    }
}
