/*
 * Wraps the Material 3 TopAppBar so that screens using it share the same back arrow, title and
 * primary-coloured bar. The only required argument is onBackClick.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

/**
 * The app bar of the Compose screens: a back button, the title and optional action buttons, on
 * the theme's primary colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolAppBar(
    title: String = "",
    onBackClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = { },
) {
    // Actions run in the bar's RowScope and take onPrimary through actionIconContentColor, so
    // callers can pass plain Icons without a tint.
    TopAppBar(
        title = { Text(title, color = MaterialTheme.colorScheme.onPrimary) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The colors below set no navigationIconContentColor, so the arrow is tinted here.
                // The AutoMirrored icon flips to point right in right-to-left layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back button",
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        ),
    )
}
