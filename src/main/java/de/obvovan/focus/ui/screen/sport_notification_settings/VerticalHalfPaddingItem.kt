/*
 * Adds an empty gap to a lazy list item whose height is the shared half vertical settings padding,
 * spacing entries apart.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING

@Composable
fun LazyItemScope.VerticalHalfPaddingItem() {
    Spacer(Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
}
