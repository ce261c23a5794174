/*
 * Runs the news notification read on the IO dispatcher, forwarding the published flag unchanged,
 * so null still selects getAll.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.NewsNotificationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAllNewsNotificationInIo(published: Boolean?): List<NewsNotificationModel> = withContext(Dispatchers.IO) {
    getAllNewsNotificationBlock(published)
}
