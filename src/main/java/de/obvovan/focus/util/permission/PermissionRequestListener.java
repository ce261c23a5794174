package de.obvovan.focus.util.permission;

import java.util.List;

/**
 * Use it together with PermissionHandler to get the result of the PermissionHandler.
 *
 * @see PermissionHandler
 * @see PermissionHandler#requestPermissions(androidx.fragment.app.Fragment, String...)
 */
public interface PermissionRequestListener {

    /**
     * @param permissionResults the result is a list of PermissionResult objects.
     *                          One PermissionResult is contained for each requested permission.
     * @see PermissionResult
     */
    void onPermissionResult(List<PermissionResult> permissionResults);

}
