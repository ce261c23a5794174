/*
 * Wraps DataStorePrefsManager's flows and suspend setters for callers outside coroutines. Setters
 * launch on a private Default-dispatcher scope and return at once, while the read blocks its
 * caller. Match additions and removals share one mutex, so their read-modify-write steps run one
 * at a time and none overwrites another's result.
 */
package de.obvovan.focus.domain.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DataStorePrefsWrapper(internal val dataStorePrefsManager: DataStorePrefsManager) {

    private val scope = CoroutineScope(Dispatchers.Default + Job())

    private val matchesMutex = Mutex()

    fun addSportNotificationMatch(matchId: String) {
        scope.launch {
            matchesMutex.withLock {
                // The read must stay inside the lock; outside it, two concurrent calls could read
                // the same list and one update would be lost.
                val currentMatches = dataStorePrefsManager.sportNotificationMatches.first()
                val newMatches = currentMatches + matchId
                dataStorePrefsManager.setSportNotificationMatches(newMatches)
            }

        }
    }

    /**
     * Blocks the calling thread until the flow emits its first value; the read itself runs on the
     * IO dispatcher.
     */
    fun isSportWidgetEnabled(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            dataStorePrefsManager.sportWidgetEnabled.first()
        }
    }

    fun setSportWidgetEnabled(enabled: Boolean) {
        // Fire-and-forget: an isSportWidgetEnabled call made right after this may still return the
        // old value.
        scope.launch {
            dataStorePrefsManager.setSportWidgetEnabled(enabled)
        }

    }

    fun removeSportNotificationMatch(matchId: String) {
        scope.launch {
            matchesMutex.withLock {
                val currentMatches = dataStorePrefsManager.sportNotificationMatches.first()
                val newMatches = currentMatches - matchId
                dataStorePrefsManager.setSportNotificationMatches(newMatches)
            }
        }
    }
}
