/*
 * Shows a Material 3 alert dialog whose colors follow the app's dark-mode flag. The title, the
 * text and each button appear only when their string is non-null. The colors are chosen first,
 * then passed to AlertDialog.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.theme.defaultBackgroundDark

@Composable
fun SimpleAlertDialog(
    title: String? = null,
    text: String? = null,
    confirmButtonText: String? = null,
    dismissButtonText: String? = null,
    onConfirm: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Dark mode gives a defaultBackgroundDark container with a white title, and light mode the
    // reverse, so the two always contrast.
    val appInDarkMode = AppThemeProvider.isAppInDarkMode()
    val containerColor = when {
        appInDarkMode -> defaultBackgroundDark
        else -> Color.White
    }
    val textColor = when {
        appInDarkMode -> Color.White
        else -> defaultBackgroundDark
    }

    // The empty onDismissRequest means back presses and outside taps do nothing, so the caller
    // must stop composing the dialog to hide it.
    AlertDialog(
        onDismissRequest = {},
        modifier = Modifier.padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        confirmButton = {
            when (confirmButtonText) {
                // A null label hides the button even when onConfirm is set, and a label with a
                // null onConfirm gives a button whose click does nothing.
                null -> Unit
                else -> TextButton(onClick = { onConfirm?.invoke() }) { Text(confirmButtonText) }
            }
        },
        dismissButton = {
            when (dismissButtonText) {
                null -> Unit
                else -> TextButton(onClick = { onDismiss?.invoke() }) { Text(dismissButtonText) }
            }
        },
        title = {
            when (title) {
                null -> Unit
                else -> Text(title)
            }
        },
        text = {
            when (text) {
                null -> Unit
                else -> Text(text)
            }
        },
        containerColor = containerColor,
        titleContentColor = textColor,
    )
}
