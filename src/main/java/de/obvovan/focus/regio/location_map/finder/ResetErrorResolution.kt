/*
 * Error resolution for a failed location attempt; its action only calls retryFun.
 */
package de.obvovan.focus.regio.location_map.finder

import de.obvovan.focus.R

class ResetErrorResolution(retryFun: () -> Unit) : LocationErrorResolution(
        R.string.error_determine_location_failed_try_again,
        R.string.error_location_continue_auto_retry,
        {
            retryFun()
        }
)
