/*
 * Renders carousel snackbars in colours that follow the app's dark mode setting.
 */
package de.obvovan.focus.ui.widget.overview_carousel

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.obvovan.focus.settings.theme.AppThemeProvider

/**
 * The colours swap with the theme: a dark grey background with white text in dark mode, and white
 * with dark grey text otherwise.
 */
internal val OverviewCarouselSnackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
    Snackbar(
        snackbarData = data,
        backgroundColor = if (AppThemeProvider.isAppInDarkMode()) Color.DarkGray else Color.White,
        contentColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.DarkGray
    )
}
