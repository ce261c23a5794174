/*
 * Shows the no-team-selected message as small gray body text, preceded by a half-height vertical
 * gap, inside a lazy list item.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.obvovan.focus.R
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING
import de.obvovan.focus.ui.theme.Gray50

@Composable
fun LazyItemScope.TorAlarmNoTeamSelectedItem() {
    // The Spacer and the Text are emitted with no wrapping layout, so the caller's container
    // decides how they are arranged.
    Spacer(Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
    // Fills the width and applies the shared horizontal inset, matching the padding of the other
    // settings rows.
    Text(
        text = stringResource(R.string.tor_alarm_no_team_selected),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
        color = Gray50,
        style = MaterialTheme.typography.bodySmall,
    )
}
