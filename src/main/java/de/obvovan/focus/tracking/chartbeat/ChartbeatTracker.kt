package de.obvovan.focus.tracking.chartbeat

import android.os.SystemClock

/**
 * The reader's engagement for the Chartbeat real-time analytics: the article screens report each
 * interaction. Chartbeat's SDK is not part of the app, so the tracker only keeps the time of the
 * last interaction.
 */
object ChartbeatTracker {

    /**
     * The uptime of the last interaction, 0 before the first.
     */
    @Volatile
    var lastInteractionMillis = 0L
        private set

    fun userInteracted() {
        lastInteractionMillis = SystemClock.uptimeMillis()
    }
}
