/*
 * Sealed model describing an alert to show; SimpleAlert holds optional title and message string
 * resources plus optional confirm and dismiss buttons, all null by default.
 */
package de.obvovan.focus.ui.common.alert_dialog.model

import androidx.annotation.StringRes

sealed class AlertUiModel {
    data class SimpleAlert(
        @StringRes val titleTextResId: Int? = null,
        @StringRes val messageTextResId: Int? = null,
        val confirmButton: AlertButton? = null,
        val dismissButton: AlertButton? = null,
    ) : AlertUiModel()
}
