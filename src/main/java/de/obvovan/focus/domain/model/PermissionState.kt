/*
 * Closed set of four permission states: never requested, granted, denied, or a rationale should be
 * shown.
 */
package de.obvovan.focus.domain.model

sealed class PermissionState {
    data object NeverRequested : PermissionState()
    data object Granted : PermissionState()
    data object Denied : PermissionState()
    data object ShouldShowRationale : PermissionState()
}
