/*
 * Shows the chip filter settings as a modal dialog only while showDialog is true, and leaves the
 * visibility state to the caller: the back press, the dismiss request and the article count button
 * all call setShowDialog(false). Inside a rounded surface, a scrollable column stacks the filter
 * chips, the widget toggles, a feedback section and the article count button. Chip, widget and
 * feedback interactions go straight to the caller's callbacks, so the dialog keeps no filter state
 * of its own beyond its scroll position.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.obvovan.focus.R
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterCategoryConfigItem
import de.obvovan.focus.overview.filter.chip_filter.WidgetType
import de.obvovan.focus.overview.filter.chip_filter.WidgetsState

@Composable
fun ChipFilterDialog(
    showDialog: Boolean,
    availableFilters: List<ChipFilterCategoryConfigItem>,
    enabledFilters: List<ChipFilterCategoryConfigItem>,
    newsCounter: Int,
    widgetsState: WidgetsState,
    isTablet: Boolean,
    setShowDialog: (Boolean) -> Unit,
    chipItemClick: (ChipFilterCategoryConfigItem, Boolean) -> Unit,
    feedbackButtonClick: () -> Unit,
    widgetClick: (widgetType: WidgetType, checked: Boolean) -> Unit,
) {
    // The handler is always registered but is enabled only while the dialog is shown, so back
    // presses reach other handlers while it is hidden.
    BackHandler(
        enabled = showDialog,
        onBack = { setShowDialog(false) })

    if (showDialog) {
        // Turning off the platform default width lets the Surface's own width modifiers below
        // decide how wide the dialog is.
        val properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )

        Dialog(
            onDismissRequest = { setShowDialog(false) },
            properties = properties,
        ) {
            // On tablets the width comes from a fixed dimension resource. On phones the surface
            // fills the available width, keeping a 16dp margin on each side. animateContentSize
            // animates any change in the content's size instead of letting it jump.
            Surface(
                modifier = Modifier
                    .then(
                        if (isTablet) {
                            Modifier.width(dimensionResource(R.dimen.floating_fragment_width))
                        } else {
                            Modifier
                                .padding(16.dp)
                                .fillMaxWidth()
                        }
                    )
                    .wrapContentSize()
                    .animateContentSize(),
                shape = RoundedCornerShape(16.dp),
                color = colorResource(id = R.color.chip_filter_dialog_background),
                shadowElevation = 8.dp,
            ) {
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    // The column scrolls vertically, so every section stays reachable when the
                    // content is taller than the window.
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        ChipFiltersContainer(
                            modifier = Modifier
                                .fillMaxWidth(),
                            availableFilters = availableFilters,
                            enabledFilters = enabledFilters,
                            chipItemClick = chipItemClick
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        WidgetsContainer(
                            modifier = Modifier
                                .fillMaxWidth(),
                            widgetsState = widgetsState,
                            widgetClick = widgetClick
                        )
                        Column {
                            FeedbackSection(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                onFeedbackButtonClick = feedbackButtonClick,
                            )
                            // Clicking this button only closes the dialog through
                            // setShowDialog(false) and fires no other callback; newsCounter is
                            // passed in for the button to show.
                            ArticlesCountButton(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                newsCounter = newsCounter,
                                buttonClick = { setShowDialog(false) },
                            )
                        }
                    }
                }
            }
        }
    }
}
