/*
 * Renders a section with a bold title, a centered description and one WidgetItem for each widget
 * type. WidgetsContainer lays out the two header texts with fixed spacing, then hands off to
 * WidgetsList, which builds the rows. Selection is read from widgetsState, and clicks pass up
 * unchanged through widgetClick, so these functions keep no state of their own.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R
import de.obvovan.focus.overview.filter.chip_filter.WidgetType
import de.obvovan.focus.overview.filter.chip_filter.WidgetsState

@Composable
fun WidgetsContainer(
    modifier: Modifier = Modifier, widgetsState: WidgetsState, widgetClick: (type: WidgetType, selected: Boolean) -> Unit
) {
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.home_chip_filter_my_widgets),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = stringResource(id = R.string.home_chip_filter_my_widgets_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(8.dp))

        WidgetsList(widgetsState = widgetsState, widgetClick = widgetClick)
    }
}

@Composable
fun WidgetsList(
    modifier: Modifier = Modifier, widgetsState: WidgetsState, widgetClick: (type: WidgetType, selected: Boolean) -> Unit
) {
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // WidgetType.entries follows enum declaration order, so rows appear in that order whatever
        // the map holds.
        WidgetType.entries.forEach {
            // A type missing from widgetsMap, or mapped to null, shows unchecked, because null ==
            // true is false.
            WidgetItem(widgetType = it, checked = widgetsState.widgetsMap[it] == true, widgetClick = widgetClick)
        }
    }
}
