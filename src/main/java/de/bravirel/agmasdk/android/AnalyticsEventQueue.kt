/*
 * Keeps a list of analytics events behind a coroutine mutex, so adds, clears, replacements and
 * reads run one at a time. Each method suspends until the lock is free. None of them takes the
 * lock again while holding it, which matters because the mutex is not reentrant.
 */
package de.bravirel.agmasdk.android

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AnalyticsEventQueue {
    private val mutex = Mutex()
    private var contents: MutableList<AnalyticsEvent> = emptyList<AnalyticsEvent>().toMutableList()

    suspend fun add(event: AnalyticsEvent) {
        mutex.withLock {
            contents.add(event)
        }
    }

    suspend fun doEmpty() {
        mutex.withLock {
            contents = emptyList<AnalyticsEvent>().toMutableList()
        }
    }

    suspend fun filter(predicate: (AnalyticsEvent) -> Boolean): List<AnalyticsEvent> {
        mutex.withLock {
            return contents.filter(predicate)
        }
    }

    suspend fun size(): Int {
        mutex.withLock {
            return contents.size
        }
    }

    suspend fun isEmpty(): Boolean {
        mutex.withLock {
            return contents.isEmpty()
        }
    }

    suspend fun setContents(list: List<AnalyticsEvent>) {
        mutex.withLock {
            // Copies the caller's list, so later changes the caller makes to it do not reach the
            // queue.
            contents = list.toMutableList()
        }
    }

    suspend fun getContents(): List<AnalyticsEvent> {
        mutex.withLock {
            return contents.toList()
        }
    }
}
