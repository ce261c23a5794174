/*
 * Shows a Material 3 snackbar for the given data, using the theme's surface and onSurface colors
 * in place of the default snackbar colors.
 */
package de.obvovan.focus.ui.screen.sport_widget_settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

@Composable
fun SportWidgetSnackbar(data: SnackbarData) {
    Snackbar(
        snackbarData = data,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    )
}
