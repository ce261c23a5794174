/*
 * Counts app starts, article views and overview views in persisted preferences, and on each
 * resumed FragmentActivity decides which registered ConditionalCallbacks to fire. A lifecycle
 * callback registered when the object first initializes weakly records the current activity, runs
 * the three track checks, stores the last non-unknown track type, and then evaluates callbacks
 * unless the start came from a Google search. Evaluation pairs each callback with ConditionStats
 * built against the shared OverallStats, fires at most one exclusive-dialog callback plus every
 * fulfilled non-exclusive one, and resets their stats. Callbacks registered through initCallbacks
 * are the only ones evaluated.
 */
package de.obvovan.focus.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.obvovan.focus.FolApplication
import de.obvovan.focus.MainActivity
import de.obvovan.focus.app_rater.AppRaterDialogFragment
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.dialog.WhatsNewInformer
import de.obvovan.focus.onboarding.WelcomeScreenActivity
import de.obvovan.focus.overview.OverviewPagerFragment
import de.obvovan.focus.preinstall.UpdateDialogFragment
import de.obvovan.focus.preferences.IntPreferenceDelegate
import de.obvovan.focus.preferences.LongPreferenceDelegate
import de.obvovan.focus.tracking.AppStartType
import de.obvovan.focus.tracking.ConditionStats
import de.obvovan.focus.tracking.ConditionalCallback
import de.obvovan.focus.tracking.MigrationStats
import java.lang.ref.WeakReference

object StatisticsTracker {
    interface OverallStats {
        val firstLaunchMillis: Long
        val appStartCount: Long
        val articleCount: Int
        val overviewCount: Int
        val lastTrackType: Int
    }

    private val application = FolApplication.instance
    private val conditionalCallbacks = mutableListOf<ConditionalCallback>()
    /**
     * Weak so the object does not keep a finished activity alive; once it is cleared,
     * callbackAndReset skips both the callback and the stats reset.
     */
    private var currentActivityRef: WeakReference<FragmentActivity?> = WeakReference(null)

    private object MutableOverallStats : OverallStats {
        private val migrationStats = MigrationStats

        // The default comes from MigrationStats, so an install without this key starts from the
        // migrated value rather than zero.
        private var _firstLaunchMillis: Long by LongPreferenceDelegate(
            key = "PREFS_KEY_STATISTICS_FIRST_LAUNCH",
            defaultValue = migrationStats.firstLaunchMillis
        )
        override val firstLaunchMillis: Long
            get() = _firstLaunchMillis

        internal var _articleCount: Int by IntPreferenceDelegate(
            key = "PREFS_KEY_STATISTICS_TRACKER_ARTICLE_COUNT",
            defaultValue = migrationStats.articleCount
        )
        override val articleCount: Int
            get() = _articleCount

        internal var _appStartCount: Long by LongPreferenceDelegate(
            key = "PREFS_KEY_STATISTICS_TRACKER_APP_START_COUNT",
            defaultValue = migrationStats.appStartCount
        )
        override val appStartCount: Long
            get() = _appStartCount

        internal var _overviewCount: Int by IntPreferenceDelegate(
            key = "PREFS_KEY_STATISTICS_TRACKER_OVERVIEW_COUNT",
            defaultValue = 0
        )
        override val overviewCount: Int
            get() = _overviewCount

        // Not persisted: it starts as unknown in every process and changes only in the resume
        // handler.
        internal var _lastTrackType: Int = TRACK_TYPE_UNKOWN
        override val lastTrackType: Int get() = _lastTrackType
    }

    /**
     * Held in memory only, so the app start is counted once per process, on the first resumed
     * FragmentActivity.
     */
    private var isAppStartTracked: Boolean = false

    init {

        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                (activity as? FragmentActivity)?.let { fragmentActivity ->
                    currentActivityRef = WeakReference(fragmentActivity)
                    // All three checks always run, so each counter updates independently; reduce
                    // then keeps the last non-unknown result in list order. Example: a first
                    // resume of ArticleActivity gives [0, 2, 3], the accumulator goes 0 → 2 and
                    // stays 2, so article wins over app start.
                    val trackResult = listOf(
                        trackAppStartIfNeeded(),
                        trackArticleIfNeeded(fragmentActivity),
                        trackOverviewIfNeeded(fragmentActivity)
                    ).reduce { accumulator, currentResult ->
                        if (currentResult == TRACK_TYPE_UNKOWN) accumulator
                        else currentResult
                    }
                    if (trackResult != TRACK_TYPE_UNKOWN) {
                        MutableOverallStats._lastTrackType = trackResult
                        callbackFulFilledConditions(fragmentActivity)
                    }
                }
            }
        })

    }

    @JvmStatic
    fun onRemoteConfigFetched() {
        // Re-evaluates without an activity, so the Google search exclusion is not applied on this
        // path.
        if (MutableOverallStats._lastTrackType == TRACK_TYPE_OVERVIEW) {
            callbackFulFilledConditions()
        }
    }

    @JvmStatic
    fun initCallbacks() {
        // Registration order matters, because only the first fulfilled exclusive-dialog callback
        // in this list fires; calling this twice would register each callback again.
        conditionalCallbacks += WelcomeScreenActivity.Companion
        conditionalCallbacks += WhatsNewInformer.Companion
        conditionalCallbacks += AppRaterDialogFragment.Companion
        conditionalCallbacks += UpdateDialogFragment.Companion
    }

    private fun trackArticleIfNeeded(activity: FragmentActivity): Int =
        if (activity is ArticleActivity) {
            MutableOverallStats._articleCount++
            TRACK_TYPE_ARTICLE
        } else TRACK_TYPE_UNKOWN

    private fun trackOverviewIfNeeded(activity: FragmentActivity): Int =
        if ((activity as? MainActivity)?.mainNavHostFragment?.currentVisibleFragment is OverviewPagerFragment) {
            MutableOverallStats._overviewCount++
            TRACK_TYPE_OVERVIEW
        } else TRACK_TYPE_UNKOWN

    private fun trackAppStartIfNeeded(): Int {
        return if (isAppStartTracked) {
            TRACK_TYPE_UNKOWN
        } else {
            MutableOverallStats._appStartCount++
            isAppStartTracked = true
            TRACK_TYPE_APP_START
        }
    }

    private fun callbackFulFilledConditions(activity: FragmentActivity) {
        // The extra may be absent, in which case getByString receives null.
        val appStartType = AppStartType.getByString(
            activity.intent.getStringExtra(
                AppStartType.EXTRA_APP_START_TYPE
            )
        )
        // No callbacks when the app was started from a Google search
        if (appStartType != AppStartType.GOOGLE_SEARCH) {
            callbackFulFilledConditions()
        }
    }

    private fun callbackFulFilledConditions() {
        // Grouping by the exclusive flag can leave a group missing, which the two elvis fallbacks
        // turn into empty lists.
        val callbackToConditionStats = conditionalCallbacks.map { callback ->
            callback to ConditionStats.Holder.getOrCreateCurrentStats(
                uniqueName = callback.uniqueName,
                overallStats = MutableOverallStats
            )
        }.groupBy { (callback, _) -> callback.isExclusiveDialogCondition }
        val exclusiveDialogCallbacks =
            callbackToConditionStats[true] ?: emptyList()
        val otherCallbacks =
            callbackToConditionStats[false] ?: emptyList()

        // Stops at the first fulfilled exclusive-dialog callback, so one exclusive dialog at most
        // is shown per evaluation.
        exclusiveDialogCallbacks.firstOrNull { (callback, stats) ->
            callback.isConditionFulfilled(stats)
        }?.let { (callback, stats) ->
            callbackAndReset(callback, stats)
        }

        otherCallbacks
            .filter { (callback, stats) -> callback.isConditionFulfilled(stats) }
            .forEach { (callback, stats) -> callbackAndReset(callback, stats) }
    }

    private fun callbackAndReset(callback: ConditionalCallback, stats: ConditionStats) {
        currentActivityRef.get()?.let { activity ->
            callback.onConditionFulfilled(activity)
            // Stats are reset only after the callback has run with a live activity.
            stats.updateStatsToCurrent()
        }
    }

    /**
     * These values are only compared for equality and stored in _lastTrackType; the priority in
     * the resume handler comes from list order, not from these numbers.
     */
    private const val TRACK_TYPE_UNKOWN = 3
    private const val TRACK_TYPE_APP_START = 0
    private const val TRACK_TYPE_ARTICLE = 2
    private const val TRACK_TYPE_OVERVIEW = 1

}
