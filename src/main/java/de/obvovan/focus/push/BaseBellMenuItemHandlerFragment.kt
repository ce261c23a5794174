/*
 * Handles a bell menu tap: when Utils.isTOrAbove() holds, the notification permission is checked
 * or requested first, and a denial shows a toast; otherwise subscribeOrUnsubscribe runs directly.
 */
package de.obvovan.focus.push

import android.Manifest
import android.widget.Toast
import androidx.fragment.app.Fragment
import de.obvovan.focus.R
import de.obvovan.focus.util.permission.PermissionRequester
import de.obvovan.focus.util.permission.PermissionResult
import de.obvovan.focus.util.Utils

open class BaseBellMenuItemHandlerFragment : Fragment() {
    open fun onBellMenuItemClicked() {
        if (Utils.isTOrAbove()) {
            PermissionRequester.checkOrRequestPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) { result ->
                if(result?.state.let {
                        it == PermissionResult.State.DENIED_TEMPORARILY || it == PermissionResult.State.DENIED_PERMANENTLY
                    })
                {
                    Toast.makeText(requireContext(), R.string.notifications_not_enabled, Toast.LENGTH_LONG).show()
                }
                else {
                    subscribeOrUnsubscribe()
                }
            }

        }
        else {
            subscribeOrUnsubscribe()
        }
    }

    /**
     * Empty here, so only subclasses that override it act on the tap.
     */
    open fun subscribeOrUnsubscribe() {}
}
