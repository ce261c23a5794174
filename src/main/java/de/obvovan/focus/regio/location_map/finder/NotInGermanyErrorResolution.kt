/*
 * Error resolution for a location outside Germany; its action only calls resetFun and ignores the
 * Context.
 */
package de.obvovan.focus.regio.location_map.finder

import de.obvovan.focus.R

class NotInGermanyErrorResolution(resetFun: () -> Unit) : LocationErrorResolution(
        R.string.location_not_found_in_germany,
        R.string.error_location_continue_auto_retry,
        {
            resetFun()
        }
)
