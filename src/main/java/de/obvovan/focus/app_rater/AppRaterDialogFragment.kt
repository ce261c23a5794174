/*
 * A dialog fragment whose companion is a ConditionalCallback: the caller hands the companion the
 * stats since its last call, and when isConditionFulfilled returns true, onConditionFulfilled
 * shows the dialog. The refusal flag lives in the default shared preferences, written by the
 * negative button and read by the condition, so one refusal blocks every later check.
 */
package de.obvovan.focus.app_rater

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.tracking.ConditionStats
import de.obvovan.focus.tracking.ConditionalCallback
import de.obvovan.focus.utils.requestReviewFlow
import java.util.concurrent.TimeUnit

/**
 * Asks a regular reader to rate the app: after enough days, app starts and articles since it was
 * last asked. "Bewerten" opens the store's in-app review, "Später" asks again after the next such
 * span, "Nein, danke" never again.
 */
class AppRaterDialogFragment : DialogFragment() {

    /**
     * The neutral button has no listener, so it only dismisses and stores nothing; the next prompt
     * depends solely on the stats deltas.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_rater_title)
            .setMessage(R.string.app_rater_text)
            .setPositiveButton(R.string.app_rater_rate) { _, _ -> requireActivity().requestReviewFlow() }
            .setNeutralButton(R.string.app_rater_later, null)
            .setNegativeButton(R.string.app_rater_never) { _, _ ->
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putBoolean(PREFS_KEY_APP_RATER_NEVER, true).apply()
            }
            .create()

    companion object : ConditionalCallback {
        private const val PREFS_KEY_APP_RATER_NEVER = "PREFS_KEY_APP_RATER_NEVER"
        private const val FRAGMENT_TAG = "AppRaterDialogFragment"
        // 7 days, i.e. 604,800,000 ms.
        private val MIN_MILLIS = TimeUnit.DAYS.toMillis(7)
        private const val MIN_APP_STARTS = 10
        private const val MIN_ARTICLES = 5

        override val uniqueName: String = "app_rater"

        override val isExclusiveDialogCondition: Boolean = true

        // All four must hold, e.g. 8 days, 12 starts but 4 articles fails on articles (4 < 5). The
        // preferences are read through FolApplication.instance because the companion has no
        // context of its own.
        override fun isConditionFulfilled(statisticsTrackingDelta: ConditionStats): Boolean =
            !PreferenceManager.getDefaultSharedPreferences(FolApplication.instance).getBoolean(PREFS_KEY_APP_RATER_NEVER, false)
                    && statisticsTrackingDelta.millisSinceLastCall >= MIN_MILLIS
                    && statisticsTrackingDelta.numberOfAppStartsSinceLastCall >= MIN_APP_STARTS
                    && statisticsTrackingDelta.numberOfArticlesSinceLastCall >= MIN_ARTICLES

        override fun onConditionFulfilled(activity: FragmentActivity) {
            // A new fragment each time, shown under a fixed tag in the activity's fragment
            // manager.
            AppRaterDialogFragment().show(activity.supportFragmentManager, FRAGMENT_TAG)
        }
    }
}
