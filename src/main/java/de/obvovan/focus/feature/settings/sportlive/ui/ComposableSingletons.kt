/*
 * Holds reusable composable lambdas for the sport live widget settings screen: a snackbar colored
 * by the app's dark mode, a back arrow icon, a sample render of the settings content and an app
 * bar titled with the settings string. Each is a top-level value built once, so every caller gets
 * the same lambda instance.
 */
package de.obvovan.focus.feature.settings.sportlive.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.settings.theme.AppThemeProvider

/**
 * Colors follow the app's own dark-mode flag, not the MaterialTheme scheme: dark mode gives a
 * black container with white text, otherwise white with black text.
 */
internal val lambda1: @Composable (SnackbarData) -> Unit = { data ->
    val darkMode = AppThemeProvider.isAppInDarkMode()
    Snackbar(snackbarData = data, containerColor = if (darkMode) Color.Black else Color.White, contentColor = if (darkMode) Color.White else Color.Black)
}

/**
 * Tinted with the theme's onPrimary color; the content description is a fixed literal, not a
 * string resource.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "Back button", tint = MaterialTheme.colorScheme.onPrimary)
}

// Sample content with fixed competitions and no-op callbacks
internal val lambda3: @Composable () -> Unit = {
    SportWidgetSettingsContent(
        true,
        PaddingValues(0.dp),
        mutableListOf(
            SportCompetition(CompetitionType.EUROPEAN_CHAMPIONSHIP, isChecked = true, isVisible = true),
            SportCompetition(CompetitionType.CHAMPIONS_LEAGUE, isChecked = true, isVisible = true),
            SportCompetition(CompetitionType.EUROPA_LEAGUE, isChecked = false, isVisible = true),
        ),
        { _: Boolean, _: SportCompetition -> },
        { _: Boolean -> },
        { _: Int, _: Int -> },
        {},
        {},
    )
}

/**
 * The title comes from a string resource; the second argument is an empty lambda, so that callback
 * does nothing here.
 */
internal val lambda4: @Composable () -> Unit = {
    val stringResource = stringResource(R.string.sport_widget_settings_title)
    FolAppBar(stringResource, {})
}
