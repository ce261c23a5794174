/*
 * Pairs a button label's string resource with an optional, nullable click handler.
 */
package de.obvovan.focus.ui.common.alert_dialog.model

import androidx.annotation.StringRes

data class AlertButton(
    @StringRes val buttonTextResId: Int, val onClick: (() -> Unit)?,
)
