package de.obvovan.focus.data.db

import de.obvovan.focus.push.news.notification.NewsNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun insertNewsNotification(newsNotification: NewsNotification) {
    // Blocks the caller until saved; the write itself runs on Dispatchers.IO.
    runBlocking {
        withContext(Dispatchers.IO) {
            saveNewsNotification(newsNotification)
        }
    }
}
