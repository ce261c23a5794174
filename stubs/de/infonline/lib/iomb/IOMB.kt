// Stand-in for the INFOnline IOMb measurement library (de.infonline.lib.iomb, not served by any
// registry). Only what IvwTracker calls: a measurement made from a setup that keeps the events it
// is handed (nothing is sent anywhere).
package de.infonline.lib.iomb

import de.infonline.lib.iomb.measurements.Measurement
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup

abstract class IOLEvent internal constructor(val type: String, val category: String?, val comment: String?)

class IOLViewEvent(type: IOLViewEventType, category: String?, comment: String?) :
    IOLEvent(type.name, category, comment) {
    enum class IOLViewEventType { Appeared }
}

class IOLVideoEvent(type: IOLVideoEventType, category: String?, comment: String?) :
    IOLEvent(type.name, category, comment) {
    enum class IOLVideoEventType { Play, Pause, Stop }
}

object IOLDebug {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setDebugMode(enabled: Boolean) {
        this.enabled = enabled
    }
}

object IOMB {
    @JvmStatic
    fun createBlocking(setup: IOMBSetup): Measurement = Measurement(setup)
}
