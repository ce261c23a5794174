/*
 * Declares a single callback that receives an Intent to start the review flow.
 */
package de.obvovan.focus.utils

import android.content.Intent

interface AppReviewRequestPoint {
    fun startActivityToTriggerAppReviewFlow(intent: Intent)
}
