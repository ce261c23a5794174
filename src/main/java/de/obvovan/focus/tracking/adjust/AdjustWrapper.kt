package de.obvovan.focus.tracking.adjust

import android.content.Context
import com.adjust.sdk.Adjust

/**
 * The app's door to Adjust, the install attribution service.
 */
object AdjustWrapper {

    /**
     * Hands the Play Store's install referrer to Adjust, which attributes the install to its
     * campaign.
     */
    @JvmStatic
    fun trackReferrer(referrer: String, context: Context) {
        Adjust.setReferrer(referrer, context)
    }
}
