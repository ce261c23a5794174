/*
 * Pairs the alert to show with the continuation that its dialog resumes with the result.
 */
package de.obvovan.focus.ui.common.alert_dialog

import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel

import kotlinx.coroutines.CancellableContinuation

class AlertHandler(
    val alertUiModel: AlertUiModel,
    val continuation: CancellableContinuation<AlertResult>,
)
