/*
 * Renders the add-team label in the theme's large title style. It extends RowScope, so it can only
 * be called where a Row-style receiver exists.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.obvovan.focus.R

@Composable
fun RowScope.AddTeamButtonText() {
    Text(
        text = stringResource(R.string.tor_alarm_add_team),
        style = MaterialTheme.typography.titleLarge
    )
}
