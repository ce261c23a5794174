package de.obvovan.focus.advertising

/**
 * Counts the ad impressions since the app start or the last reset (shown in the debug view).
 */
class AdImpressionCounter private constructor() {

    @Volatile
    var count = 0
        private set

    @Synchronized
    fun increment(): Int = ++count

    @Synchronized
    fun reset() {
        count = 0
    }

    companion object {
        private val instance = AdImpressionCounter()

        @JvmStatic
        fun getInstance() = instance
    }
}
