/*
 * Draws an info row for a lazy list: a gray outlined info icon, an 8 dp gap, then the notification
 * hint text. The three are vertically centred and inset by the shared settings horizontal padding.
 * As a LazyItemScope extension, it can only be called from a lazy list item block.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.theme.Gray50

@Composable
fun LazyItemScope.NotificationInfoItem() {
    // Fills the item width so the horizontal inset lines up with the other settings items that use
    // the same constant.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Vertical padding on the icon gives the row its extra height above and below. The content
        // description is a literal string, not a string resource.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = "Info",
            modifier = Modifier.padding(vertical = 8.dp),
            tint = Gray50
        )

        Spacer(Modifier.width(8.dp))

        // Uses the same Gray50 as the icon tint, so icon and text read as one muted hint.
        Text(
            text = stringResource(R.string.tor_alarm_notification_info),
            color = Gray50,
            style = MaterialTheme.typography.displaySmall
        )
    }
}
