/*
 * A single small, grey, end-aligned label. Because it is a LazyItemScope extension, it can only be
 * called from inside a lazy list item.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.focus.R
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.theme.Gray50

/**
 * Heads the column of the selected teams' alarm switches.
 */
@Composable
fun LazyItemScope.TeamsHeaderLabel() {
    // Full width with end alignment puts the text at the row's end. The horizontal inset comes
    // from the settings screens' shared padding constant.
    Text(
        text = stringResource(R.string.tor_alarm_teams_header),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
        color = Gray50,
        textAlign = TextAlign.End,
        style = MaterialTheme.typography.bodySmall,
    )
}
