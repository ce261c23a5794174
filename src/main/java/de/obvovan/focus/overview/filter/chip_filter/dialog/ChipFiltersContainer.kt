/*
 * Renders the "my interests" chip filter section: a centered title and description, then a
 * wrapping row with one filter chip per available filter. The composable keeps no selection state
 * of its own. Each chip's selected look is derived on every recomposition from whether its item is
 * in enabledFilters. A click only reports the item and its requested new state to chipItemClick,
 * so the caller must update enabledFilters before the chip shows the change.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterCategoryConfigItem

/**
 * Composable function to display a header and description, followed by a flow row
 * of selectable chip filters.
 *
 * @param modifier Modifier to apply to the header column.
 * @param availableFilters List of chip config items that can be selected.
 * @param enabledFilters List of chip config items that are currently enabled.
 * @param chipItemClick Callback to be invoked when a chip item is clicked, providing the item and its new selection state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipFiltersContainer(
    modifier: Modifier = Modifier,
    availableFilters: List<ChipFilterCategoryConfigItem>,
    enabledFilters: List<ChipFilterCategoryConfigItem>,
    chipItemClick: (item: ChipFilterCategoryConfigItem, isSelected: Boolean) -> Unit
) {

    // The modifier reaches only this header column. The spacer and FlowRow below are emitted as
    // siblings into the caller's layout, so how the three stack depends on the parent that calls
    // this composable.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.home_chip_filter_my_interests),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = stringResource(R.string.home_chip_filter_my_interests_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    Spacer(modifier = Modifier.height(8.dp))

    FlowRow(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chip order follows availableFilters. An entry of enabledFilters that is not also in
        // availableFilters is never shown.
        availableFilters.forEach { item ->
            val isSelected = enabledFilters.contains(item)

            // A selected chip gets a primary-colored outline, while an unselected one gets a
            // medium grey outline.
            val borderColor = if (isSelected) {
                colorResource(R.color.color_primary)
            } else {
                colorResource(R.color.grey_medium)
            }

            val borderStroke = BorderStroke(
                width = 1.dp,
                color = borderColor,
            )

            // The selected container uses the same primary color as the selected border, so a
            // selected chip's outline blends into its fill.
            val colors = FilterChipDefaults.filterChipColors(
                containerColor = colorResource(R.color.chip_item_background),
                selectedContainerColor = colorResource(R.color.color_primary),
            )

            FilterChip(
                selected = isSelected,
                onClick = {
                    chipItemClick(item, !isSelected)
                },
                label = {
                    val labelColor = if (isSelected) {
                        colorResource(R.color.chip_item_content)
                    } else {
                        colorResource(R.color.chip_item_text)
                    }
                    Text(
                        text = item.displayName,
                        color = labelColor,
                    )
                },
                leadingIcon = {
                    if (isSelected) {
                        // The check mark appears only on selected chips. Its null
                        // contentDescription leaves it out for accessibility services, and the
                        // label text carries the meaning.
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null,
                            tint = colorResource(R.color.chip_item_content)
                        )
                    }
                },
                colors = colors,
                border = borderStroke
            )
        }
    }
}
