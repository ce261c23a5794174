/*
 * Shared Compose pieces for settings screens: a red display-size heading and a row with a title
 * and an optional description. Both use the same horizontal inset, so their left edges line up.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.focus.ui.theme.Red10

val SETTINGS_VERTICAL_PADDING = 16.dp
/**
 * Derived from the base padding: 16.dp / 2 gives 8.dp.
 */
val SETTINGS_VERTICAL_HALF_PADDING = SETTINGS_VERTICAL_PADDING / 2
val SETTINGS_HORIZONTAL_PADDING = 24.dp

@Composable
fun SettingsTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
        color = Red10,
        style = MaterialTheme.typography.displayMedium,
    )
}

@Composable
fun SettingsElement(
    title: String,
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    Column(
        modifier = modifier.padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
        )
        // With null text the row shows only its title and adds no 4.dp gap.
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
