/*
 * Error resolution for permanently denied permission; its action opens the permission settings
 * intent, shows a long toast hint with the given Context, then calls resetFun.
 */
package de.obvovan.focus.regio.location_map.finder

import android.widget.Toast
import de.obvovan.focus.R
import de.obvovan.focus.util.IntentUtils

class PermissionDeniedPermanently(resetFun: () -> Unit) : LocationErrorResolution(
        R.string.error_permission_denied_user_info,
        R.string.error_location_block_auto_retry,
        {
            IntentUtils.startActivity(it, createPermissionSettingsIntent())
            Toast.makeText(it, R.string.toast_enabling_location_access_hint, Toast.LENGTH_LONG).show()
            resetFun()
        }
)
