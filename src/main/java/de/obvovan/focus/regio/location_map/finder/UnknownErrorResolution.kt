/*
 * Error resolution for an unknown failure; the view model posts it when the lookup returns null.
 */
package de.obvovan.focus.regio.location_map.finder

import de.obvovan.focus.R

class UnknownErrorResolution(resetFun: () -> Unit) : LocationErrorResolution(
        R.string.location_unknown_error,
        R.string.error_location_continue_auto_retry,
        {
            resetFun()
        }
)
