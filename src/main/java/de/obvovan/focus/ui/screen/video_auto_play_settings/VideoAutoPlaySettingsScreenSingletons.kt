/*
 * Exposes the surface-colored snackbar content lambda through one object for this screen.
 */
package de.obvovan.focus.ui.screen.video_auto_play_settings

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

internal object VideoAutoPlaySettingsScreenSingletons {
    internal val snackbar: @Composable (SnackbarData) -> Unit = snackbarLambda
}
