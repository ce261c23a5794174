// Stand-in for the INFOnline IOMb library's measurement (see de/infonline/lib/iomb/IOMB.kt).
package de.infonline.lib.iomb.measurements

import de.infonline.lib.iomb.IOLEvent
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup

class Measurement(val setup: IOMBSetup) {
    private val logged = mutableListOf<IOLEvent>()

    /** The events logged so far, oldest first. */
    val loggedEvents: List<IOLEvent> get() = synchronized(logged) { logged.toList() }

    fun logEvent(event: IOLEvent) {
        synchronized(logged) { logged += event }
    }
}
