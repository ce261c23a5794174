/*
 * Sends a Tealium page_ping.trigger event for every 30 seconds of counting. startCounter launches
 * a coroutine that bumps a shared StateFlow once a second, stopCounter cancels it, and a collector
 * started when the object initialises watches the flow. A different classIdentifier restarts the
 * count from zero, while the same one resumes it.
 */
package de.obvovan.focus.tracking.page_ping

import de.obvovan.focus.tracking.tealium.TealiumHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

object PagePingsManager {

    private val counter = MutableStateFlow(0)
    private var oldClassIdentifier = 0
    private val pagePingsScope = CoroutineScope(Dispatchers.Default)
    private var job: Job? = null

    fun startCounter(classIdentifier: Int) {
        if (oldClassIdentifier != classIdentifier) {
            oldClassIdentifier = classIdentifier
            counter.value = 0
        }

        // Keeps a single ticking loop, so a repeated start while running adds no second job.
        if (job?.isActive != true) {
            job = counterJob()
        }
    }

    fun stopCounter() = job?.cancel()

    private fun counterJob() = pagePingsScope.launch {
        while (isActive) {
            counter.incrementCounterWithDelay()
        }
    }

    init {
        pagePingsScope.launch {
            counter.collect { value ->
                // The counter ticks once per second, so a ping is sent every 30 ticks
                if (value != 0 && value % 30 == 0) {
                    TealiumHelper.trackEvent("page_ping.trigger", null)
                }
            }
        }
    }
}
