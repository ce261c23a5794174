/*
 * Error resolution for a temporarily denied permission; its action only calls retryFun and ignores
 * the Context.
 */
package de.obvovan.focus.regio.location_map.finder

import de.obvovan.focus.R

class PermissionDeniedTemporarilyResolution(retryFun: () -> Unit) : LocationErrorResolution(
        R.string.error_permission_denied_user_info,
        R.string.error_location_continue_auto_retry,
        {
            retryFun()
        }
)
