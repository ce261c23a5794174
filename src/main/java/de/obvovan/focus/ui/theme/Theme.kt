/*
 * Wraps content in MaterialTheme, choosing the dark or light scheme from AppThemeProvider each
 * time it composes. It also recolors the system bars to match.
 */
package de.obvovan.focus.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import de.obvovan.focus.settings.theme.AppThemeProvider

@Composable
fun FolTheme(content: @Composable () -> Unit) {
    val systemUiController = rememberSystemUiController()
    val providedColors = if (AppThemeProvider.isAppInDarkMode()) {
        DarkThemeColors
    } else {
        LightThemeColors
    }

    // Runs directly in the composable body, so the bars are recolored on every recomposition.
    setSystemColors(providedColors, systemUiController)

    MaterialTheme(
        colorScheme = providedColors,
        typography = FolTypography,
        content = content,
    )
}

private fun setSystemColors(providedColors: ColorScheme, systemUiController: SystemUiController) {
    systemUiController.setSystemBarsColor(providedColors.background)
    // Runs after setSystemBarsColor, so the status bar ends red with light icons while the
    // navigation bar keeps the background color.
    systemUiController.setStatusBarColor(Red20, darkIcons = false)
}
