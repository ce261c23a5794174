/*
 * Implements a ConditionalCallback through the companion object. isConditionFulfilled decides from
 * the package timestamps and a stored version code whether the dialog is due. onConditionFulfilled
 * stores the current version and then builds and shows the dialog. That stored value in the
 * default shared preferences is the only state the two calls share. Because it is written before
 * the dialog shows, the dialog is not offered again for this version.
 */
package de.obvovan.focus.dialog

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.tracking.ConditionStats
import de.obvovan.focus.tracking.ConditionalCallback
import de.obvovan.focus.util.getPackageInfo

/**
 * Tells the reader what is new once the app was updated: a dialog, once per version. A fresh
 * install (installed and last updated at the same time) shows none.
 */
class WhatsNewInformer private constructor() {

    companion object : ConditionalCallback {
        private const val PREFS_KEY_WHATS_NEW_SHOWN_VERSION = "PREFS_KEY_WHATS_NEW_SHOWN_VERSION"

        /**
         * The value is read afresh on each access. The same int version code is used for both
         * storing and comparing, so the two stay consistent.
         */
        @Suppress("DEPRECATION")
        private val versionCode: Int get() = FolApplication.instance.getPackageInfo().versionCode

        override val uniqueName: String = "whats_new"

        override val isExclusiveDialogCondition: Boolean = true

        override fun isConditionFulfilled(statisticsTrackingDelta: ConditionStats): Boolean {
            val packageInfo = FolApplication.instance.getPackageInfo()
            val shownVersion = PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)
                .getInt(PREFS_KEY_WHATS_NEW_SHOWN_VERSION, 0)
            // Example: installed at time 1000, updated at 5000, stored value 0 and current version
            // 42 give true. Once 42 is stored the result is false until the version code changes.
            // The default of 0 counts as never shown.
            return packageInfo.lastUpdateTime > packageInfo.firstInstallTime && shownVersion != versionCode
        }

        override fun onConditionFulfilled(activity: FragmentActivity) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(PREFS_KEY_WHATS_NEW_SHOWN_VERSION, versionCode).apply()
            MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.whats_new_title, activity.getPackageInfo().versionName))
                .setMessage(R.string.whats_new_text)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }
}
