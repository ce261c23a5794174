/*
 * Renders a SimpleAlert as a Material 3 AlertDialog and reports the user's choice by resuming a
 * suspended continuation. The title, the message and each button appear only when their resource
 * or model is non-null. Every callback checks that the continuation is still active before it runs
 * the button's own onClick and resumes, so a second tap or a dismissal after a choice does
 * nothing.
 */
package de.obvovan.focus.ui.common.alert_dialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel
import de.obvovan.focus.ui.theme.focusRed

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * The caller owns the continuation, and this composable only resumes it: with ActionPerformed from
 * either button, or with Dismissed from an outside dismissal.
 */
@Composable
fun SimpleDialog(
    modifier: Modifier,
    alertUiModel: AlertUiModel.SimpleAlert,
    continuation: CancellableContinuation<AlertResult>,
) {
    AlertDialog(
        shape = RoundedCornerShape(16.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        modifier = modifier,
        title = {
            alertUiModel.titleTextResId?.let { alertTitleResId ->
                Text(
                    text = stringResource(id = alertTitleResId),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        text = {
            alertUiModel.messageTextResId?.let { messageTextResId ->
                Text(
                    text = stringResource(id = messageTextResId),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        confirmButton = {
            alertUiModel.confirmButton?.let {
                // The click lambda is remembered per button model and continuation, so
                // recomposition keeps the same instance until a new alert arrives.
                TextButton(
                    onClick = remember(it, continuation) {
                        {
                            // isActive becomes false once the continuation is resumed or
                            // cancelled, and resuming twice would throw IllegalStateException, so
                            // this guard turns repeat clicks into no-ops.
                            if (continuation.isActive) {
                                // The button's own action runs synchronously before resuming, so
                                // it finishes before the suspended showAlert caller continues.
                                it.onClick?.invoke()
                                continuation.resume(AlertResult.ActionPerformed)
                            }
                        }
                    },
                    colors = ButtonDefaults.textButtonColors().copy(
                        contentColor = focusRed,
                    ),
                ) {
                    Text(
                        text = stringResource(id = it.buttonTextResId),
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        },
        dismissButton = {
            alertUiModel.dismissButton?.let {
                TextButton(
                    onClick = remember(it, continuation) {
                        {
                            if (continuation.isActive) {
                                it.onClick?.invoke()
                                // The dismiss button also reports ActionPerformed, not Dismissed;
                                // only onDismissRequest yields Dismissed.
                                continuation.resume(AlertResult.ActionPerformed)
                            }
                        }
                    },
                    colors = ButtonDefaults.textButtonColors().copy(
                        contentColor = focusRed,
                    ),
                ) {
                    Text(
                        text = stringResource(id = it.buttonTextResId),
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        },
        onDismissRequest = remember(alertUiModel, continuation) {
            {
                if (continuation.isActive) {
                    // A back press or an outside tap also runs the dismiss button's action, if
                    // there is one, so both ways of leaving share its side effect.
                    alertUiModel.dismissButton?.onClick?.invoke()
                    continuation.resume(AlertResult.Dismissed)
                }
            }
        },
    )
}
