/*
 * Runs match notification subscription changes in the background, so callers return at once
 * without waiting for the push manager.
 */
package de.obvovan.focus.domain.manager

import de.obvovan.focus.push.PushNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PushNotificationWrapper(
    private val pushNotificationManager: PushNotificationManager
) {

    /**
     * Calls run on the Default pool; nothing here cancels this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job())

    fun subscribeSportNotificationMatch(matchId: String, enabled: Boolean) {
        scope.launch {
            pushNotificationManager.subscribeSportNotificationMatch(matchId, enabled)
        }
    }
}
