/*
 * Moves the list delete onto the IO dispatcher so callers suspend rather than block.
 */
package de.obvovan.focus.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteNewsNotificationsByIdInIo(ids: List<String>) = withContext(Dispatchers.IO) {
    deleteNewsNotificationsByIdBlock(ids)
}
