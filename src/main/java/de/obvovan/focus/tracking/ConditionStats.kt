/*
 * Persists, per condition name, a snapshot of the overall counters (time, app starts, articles,
 * overviews) and exposes how far each has moved since that snapshot.
 * Holder.getOrCreateCurrentStats builds an instance and computes the deltas against the stored
 * snapshot. updateStatsToCurrent overwrites the snapshot with the current values. The four stored
 * values live under the four key prefixes followed by the condition name, so every name keeps its
 * own snapshot.
 */
package de.obvovan.focus.tracking

import de.obvovan.focus.preferences.IntPreferenceDelegate
import de.obvovan.focus.preferences.LongPreferenceDelegate
import de.obvovan.focus.util.StatisticsTracker

/**
 * The constructor is private, so instances only come from Holder.getOrCreateCurrentStats, which
 * always fills the delta fields before returning.
 */
class ConditionStats private constructor(uniqueName: String, private val overallStats: StatisticsTracker.OverallStats) {

    private val lastCallMillisDelegate = LongPreferenceDelegate(
        "$PREFS_LAST_CALL_MILLIS$uniqueName",
        overallStats.firstLaunchMillis
    ).applyDefaultValuePersistenceIfEmpty()

    private val lastCallAppStartCountDelegate = IntPreferenceDelegate(
        "$PREFS_APP_START_COUNT$uniqueName",
        overallStats.appStartCount.toInt()
    ).applyDefaultValuePersistenceIfEmpty()

    private val lastCallArticleCountDelegate = IntPreferenceDelegate(
        "$PREFS_ARTICLE_COUNT$uniqueName",
        overallStats.articleCount
    ).applyDefaultValuePersistenceIfEmpty()

    /**
     * Unlike the other three snapshots, which default to the current overall values, this one
     * defaults to 0. For a name with nothing stored and overviewCount 7, the first call reports 7
     * overviews but 0 articles and 0 app starts.
     */
    private val lastCallOverviewCountDelegate = IntPreferenceDelegate(
        "$PREFS_OVERVIEW_COUNT$uniqueName",
        0
    ).applyDefaultValuePersistenceIfEmpty()

    private var lastCallMillis: Long by lastCallMillisDelegate
    private var lastCallAppStartCount: Int by lastCallAppStartCountDelegate
    private var lastCallArticleCount: Int by lastCallArticleCountDelegate
    private var lastCallOverviewCount: Int by lastCallOverviewCountDelegate

    /**
     * Each delta starts at -1 as a placeholder until calculateLastCallDeltas runs, which happens
     * inside getOrCreateCurrentStats.
     */
    var millisSinceLastCall: Long = -1L
        private set
    var numberOfAppStartsSinceLastCall: Int = -1
        private set
    var numberOfArticlesSinceLastCall: Int = -1
        private set
    var numberOfOverviewsSinceLastCall: Int = -1
        private set

    private fun calculateLastCallDeltas() {
        // If the device clock has been set back past the stored time, this difference is negative.
        millisSinceLastCall = System.currentTimeMillis() - lastCallMillis
        numberOfAppStartsSinceLastCall = overallStats.appStartCount.toInt() - lastCallAppStartCount
        numberOfArticlesSinceLastCall = overallStats.articleCount - lastCallArticleCount
        numberOfOverviewsSinceLastCall = overallStats.overviewCount - lastCallOverviewCount
    }

    /**
     * This only rewrites the snapshot; the delta fields keep the values computed when the instance
     * was fetched.
     */
    internal fun updateStatsToCurrent() {
        lastCallMillis = System.currentTimeMillis()
        lastCallArticleCount = overallStats.articleCount
        lastCallAppStartCount = overallStats.appStartCount.toInt()
        lastCallOverviewCount = overallStats.overviewCount
    }

    companion object Holder {

        private const val PREFS_LAST_CALL_MILLIS = "PREFS_STATISTICS_TRACKER_LAST_CALL_MILLIS_"
        private const val PREFS_APP_START_COUNT = "PREFS_STATISTICS_TRACKER_APP_START_COUNT_"
        private const val PREFS_ARTICLE_COUNT = "PREFS_STATISTICS_TRACKER_ARTICLE_COUNT_"
        private const val PREFS_OVERVIEW_COUNT = "PREFS_STATISTICS_TRACKER_OVERVIEW_COUNT_"

        private val holderMap: Map<String, ConditionStats> = emptyMap()

        internal fun getOrCreateCurrentStats(uniqueName: String, overallStats: StatisticsTracker.OverallStats): ConditionStats {
            // The map is looked up first, and a new instance built from the stored snapshot is
            // used when it has no entry for the name.
            val conditionStats = holderMap[uniqueName] ?: ConditionStats(uniqueName, overallStats)
            conditionStats.calculateLastCallDeltas()
            return conditionStats
        }
    }
}
