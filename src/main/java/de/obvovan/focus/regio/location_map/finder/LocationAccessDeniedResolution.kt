/*
 * Error resolution for blocked location access; its action opens the location settings intent and
 * then calls resetFun.
 */
package de.obvovan.focus.regio.location_map.finder

import de.obvovan.focus.R
import de.obvovan.focus.util.IntentUtils

class LocationAccessDeniedResolution(resetFun: () -> Unit) : LocationErrorResolution(
        R.string.grant_location_access_title,
        R.string.error_location_block_auto_retry,
        {
            IntentUtils.startActivity(it, createLocationSettingsIntent())
            resetFun()
        }
)
