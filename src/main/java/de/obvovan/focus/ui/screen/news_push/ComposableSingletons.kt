/*
 * Holds prebuilt composable lambdas for the news push screen: a dismiss button label and a
 * snackbar renderer whose colors follow the app's dark-mode flag.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.obvovan.focus.R
import de.obvovan.focus.settings.theme.AppThemeProvider

internal object ComposableSingletons {

    internal object NewsPushScreenKt {

        /**
         * Typed as a RowScope receiver so it fits a Material 3 button's content slot; the label
         * comes from a string resource.
         */
        val dismissButtonContent: @Composable (RowScope.() -> Unit) = { 
            Text(
                text = stringResource(R.string.news_push_screen_dismiss_button),
                style = mainButtonTextStyle
            )
        }

        /**
         * Dark mode gives a dark gray container with a white action, light mode the reverse, so
         * the action stays readable against the container.
         */
        val snackbarContent: @Composable ((SnackbarData) -> Unit) = { snackbarData ->
            Snackbar(
                snackbarData = snackbarData,
                containerColor = if (AppThemeProvider.isAppInDarkMode()) Color.DarkGray else Color.White,
                actionColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.DarkGray
            )
        }
    }
}
