/*
 * Deletes one news notification on the IO dispatcher by wrapping its article id in a one-element
 * list.
 */
package de.obvovan.focus.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteNewsNotificationByIdInIo(articleId: String) = withContext(Dispatchers.IO) {
    deleteNewsNotificationsByIdBlock(listOf(articleId))
}
