/*
 * Suspends one second, then increments the Int StateFlow by one.
 */
@file:JvmName("PagePingsManagerKt")

package de.obvovan.focus.tracking.page_ping

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun MutableStateFlow<Int>.incrementCounterWithDelay() {
    // Cancelling the job during this delay skips the increment.
    delay(1000)
    value++
}
