package de.obvovan.focus.tracking

import androidx.fragment.app.FragmentActivity

/**
 * [uniqueName] MUST be unique, it identifies the stored [ConditionStats] of this callback.
 */
interface ConditionalCallback {

    val uniqueName: String

    val isExclusiveDialogCondition: Boolean

    /**
     * Receives stats whose deltas were just computed against this callback's stored baseline.
     */
    fun isConditionFulfilled(statisticsTrackingDelta: ConditionStats): Boolean

    fun onConditionFulfilled(activity: FragmentActivity)
}
