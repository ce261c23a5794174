/*
 * Save-button handler that passes the permission state captured at construction to the view
 * model's save handling.
 */
package de.obvovan.focus.ui.screen.news_push

import de.obvovan.focus.domain.model.PermissionState

internal class SaveButtonAction(
    private val viewModel: NewsPushViewModel,
    private val permissionState: PermissionState,
) : () -> Unit {
    override fun invoke() {
        viewModel.manageSaveButtonOperations(permissionState)
    }
}
