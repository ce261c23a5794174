/*
 * Wraps one value so that get and set suspend on a shared mutex and never run at the same time
 * across coroutines.
 */
package de.bravirel.agmasdk.android

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexProperty<T>(private var wrappedValue: T) {
    private val mutex = Mutex()

    @Suppress("unused")
    suspend fun set(value: T) {
        mutex.withLock {
            wrappedValue = value
        }
    }

    @Suppress("unused")
    suspend fun get(): T {
        mutex.withLock {
            return wrappedValue
        }
    }
}
