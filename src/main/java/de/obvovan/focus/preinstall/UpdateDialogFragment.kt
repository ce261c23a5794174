/*
 * Its companion is a ConditionalCallback. isConditionFulfilled() decides whether to ask, from the
 * app's last update time and the time since the last call. onConditionFulfilled() then shows the
 * dialog. The positive button hands the update link to the build's app store, and the negative one
 * only closes the dialog.
 */
package de.obvovan.focus.preinstall

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obvovan.focus.BuildConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.tracking.ConditionStats
import de.obvovan.focus.tracking.ConditionalCallback
import de.obvovan.focus.util.getPackageInfo
import java.util.concurrent.TimeUnit

/**
 * Asks the reader of an app that has not been updated for a long time (e.g. one preinstalled on
 * the device) to update it in its store; asked again at most once a month.
 */
class UpdateDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.update_dialog_title)
            .setMessage(R.string.update_dialog_text)
            .setPositiveButton(R.string.update_dialog_update) { _, _ ->
                BuildConfig.APP_STORE.goToFOL(requireActivity(), BuildConfig.APP_STORE.getFOLUpdateReferrerUrl())
            }
            .setNegativeButton(R.string.update_dialog_later, null)
            .create()

    companion object : ConditionalCallback {
        private const val FRAGMENT_TAG = "UpdateDialogFragment"
        // The thresholds are 180 days since the package was last installed or updated, and 30 days
        // between two askings.
        private val OUTDATED_AFTER_MILLIS = TimeUnit.DAYS.toMillis(180)
        private val ASK_AGAIN_AFTER_MILLIS = TimeUnit.DAYS.toMillis(30)

        override val uniqueName: String = "update_dialog"

        override val isExclusiveDialogCondition: Boolean = true

        // Both conditions must hold. With the last update 200 days ago and 40 days since the last
        // call, it asks; with only 20 days since the last call, it waits.
        override fun isConditionFulfilled(statisticsTrackingDelta: ConditionStats): Boolean =
            System.currentTimeMillis() - FolApplication.instance.getPackageInfo().lastUpdateTime >= OUTDATED_AFTER_MILLIS
                    && statisticsTrackingDelta.millisSinceLastCall >= ASK_AGAIN_AFTER_MILLIS

        override fun onConditionFulfilled(activity: FragmentActivity) {
            // The tag names the dialog in the activity's fragment manager.
            UpdateDialogFragment().show(activity.supportFragmentManager, FRAGMENT_TAG)
        }
    }
}
