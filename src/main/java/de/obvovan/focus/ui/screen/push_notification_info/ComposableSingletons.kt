/*
 * Holds three fixed composable item bodies for a lazy list: a blank spacer, a gray small-text
 * message from the push_notification_no_attributes string, and a section header built around a
 * settings title. Each one is a lambda with a LazyItemScope receiver, stored as a val in an
 * object. Each lambda is therefore created once, when the object is first used, and the same
 * instance is handed over as item content each time.
 */
package de.obvovan.focus.ui.screen.push_notification_info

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
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_PADDING
import de.obvovan.focus.ui.common.SettingsTitle
import de.obvovan.focus.ui.theme.gray50

object `ComposableSingletons$PushNotificationInfoScreenKt` {
    /**
     * Adds blank space of the full vertical settings padding and nothing else.
     */
    internal val `lambda$_1202914447`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(SETTINGS_VERTICAL_PADDING))
    }

    /**
     * Fills the width but is inset horizontally by the settings padding, so it lines up with the
     * other settings content.
     */
    internal val `lambda$217501230`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.push_notification_no_attributes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
            color = gray50,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * Full padding above the title and half padding below it, so the header has less space under
     * it than above it.
     */
    internal val `lambda$608652754`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(SETTINGS_VERTICAL_PADDING))
        SettingsTitle(stringResource(R.string.push_notification_sport_live_attributes))
        Spacer(Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
    }
}
