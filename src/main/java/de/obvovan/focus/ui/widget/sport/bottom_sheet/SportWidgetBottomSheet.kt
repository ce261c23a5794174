/*
 * Renders a lazily built vertical list of tappable rows for a bottom sheet, each showing a tinted
 * icon beside a label, both loaded from resources. Tapping a row runs that item's own action and
 * then the shared onItemClick callback. The icon tint and the text use one color, picked from the
 * app's dark-mode state on each recomposition.
 */
package de.obvovan.focus.ui.widget.sport.bottom_sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.theme.selectedButtonText
import de.obvovan.focus.ui.theme.folTypography

private val rowPadding = 16.dp

@Composable
fun SportWidgetBottomSheet(items: List<BottomSheetItem>, onItemClick: () -> Unit) {
    // White in dark mode, otherwise selectedButtonText; used for both the icon tint and the label.
    val textColor = if (AppThemeProvider.isAppInDarkMode()) {
        Color.White
    } else {
        selectedButtonText
    }

    val textStyle = folTypography.displayMedium.copy(fontSize = 16.sp)

    LazyColumn {
        // Each item object is its own key, and lazy list keys must be unique, so the list cannot
        // hold two equal items.
        items(
            count = items.size,
            key = { items[it] }
        ) {
            val item = items[it]
            Row(
                modifier = Modifier
                    .padding(bottom = rowPadding)
                    .clickable {
                        // The item's action runs first, then onItemClick, on every tap.
                        item.onClick()
                        onItemClick()
                    }
            ) {
                // A null contentDescription keeps the icon out of accessibility services, leaving
                // the label beside it to describe the row.
                Image(
                    modifier = Modifier
                        .padding(end = rowPadding),
                    painter = painterResource(id = item.icon),
                    colorFilter = ColorFilter.tint(textColor),
                    contentDescription = null
                )
                Text(text = stringResource(id = item.text), color = textColor, style = textStyle)
            }
        }
    }
}
