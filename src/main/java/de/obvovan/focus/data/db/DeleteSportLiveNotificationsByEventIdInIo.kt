/*
 * Runs the event-id delete on the IO dispatcher, suspending the caller until it returns.
 */
package de.obvovan.focus.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteSportLiveNotificationsByEventIdInIo(eventId: String) = withContext(Dispatchers.IO) {
    deleteSportLiveNotificationsByEventIdBlock(eventId)
}
