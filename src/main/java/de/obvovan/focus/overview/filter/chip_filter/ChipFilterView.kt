/*
 * Shows and changes the user's chip-filter choice on the home overview. Each time the view is
 * bound, handle reads the remote config and the stored choice, rebuilds the chips and wires the
 * buttons and both Compose hosts. Every change, whether from a chip, the dialog or "activate all",
 * goes through setFilterEnabled or changeFilters, which store the whole set of names and publish
 * one event, so the view never updates its chips in place. Whether the dialog is open lives in a
 * Compose state field that the plus button and the dialog's callbacks both write.
 */
package de.obvovan.focus.overview.filter.chip_filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.google.android.material.chip.Chip
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.databinding.ViewChipFilterBinding
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.overview.filter.chip_filter.dialog.ChipFilterDialog
import de.obvovan.focus.overview.filter.chip_filter.events.OverviewFilterChangeEvent
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.ui.common.SimpleAlertDialog
import de.obvovan.focus.ui.common.feedback.FeedbackDialogViewModel

/**
 * The chip filter bar of the home overview: a chip per category the feed has content for, the
 * plus button that opens the ChipFilterDialog, "activate all" when no category is chosen, and the
 * feedback dialog. A choice is kept in ChipFilterPreference and announced with an
 * OverviewFilterChangeEvent, on which the overview builds its list again.
 */
class ChipFilterView(context: Context) : FrameLayout(context), RecyclerItemView<ChipFilterView.Item> {

    private val binding = ViewChipFilterBinding.inflate(LayoutInflater.from(context), this, true)
    private val preference = ChipFilterPreference()
    /**
     * Read inside the setContent lambda, so setting it recomposes the dialog without handle
     * running again.
     */
    private var showDialog by mutableStateOf(false)

    /**
     * The screen's view model, found once the view is attached.
     */
    private val feedbackViewModel by lazy {
        // The !! throws if this is read before the view has a view-tree owner; only the feedback
        // click listener and the feedback composition read it.
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[FeedbackDialogViewModel::class.java]
    }

    init {
        // The list keeps no view of an unrecyclable item, so the dialogs end with the view.
        binding.chipFilterDialogView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        binding.feedbackDialogView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    /**
     * Carries only the feed data; the view reads the configuration and the stored choice itself
     * when bound.
     */
    class Item(val overviewData: OverviewData) : UnrecyclableItem<ChipFilterView> {
        override fun createView(context: Context): ChipFilterView = ChipFilterView(context)
    }

    override fun handle(item: Item) {
        val config = ChipFilterRemoteConfig().config
        // The allow list and fixedTopNewsCount come from one config read, so the chips follow the
        // current remote config.
        val availableFilters = item.overviewData.getAvailableFilters(config.allowList.orEmpty(), config.fixedTopNewsCount)
        val enabledFilters = preference.getEnabledChipFilters()

        // Cleared first because handle may run again on this view; otherwise the chips would pile
        // up.
        binding.chipGroup.removeAllViews()
        availableFilters.forEach { filter ->
            binding.chipGroup.addView(Chip(context).apply {
                text = filter.displayName
                isCheckable = true
                // Data-class equality: a chip is checked only when name, paths and checkEntirePath
                // all equal a stored category.
                isChecked = filter in enabledFilters
                // The Chip has already toggled itself when the listener runs, so isChecked is the
                // new state.
                setOnClickListener { setFilterEnabled(filter, isChecked) }
            })
        }
        // An empty choice, as on first start since the stored set defaults to empty, shows the "no
        // news" group with "activate all".
        binding.noNewsGroup.visibility = if (enabledFilters.isEmpty()) View.VISIBLE else View.GONE
        binding.activateAllButton.setOnClickListener { changeFilters(availableFilters) }
        binding.plusButton.setOnClickListener { showDialog = true }

        // enabledFilters is this bind's snapshot; it changes only after the event rebuilds the
        // list and handle runs again.
        binding.chipFilterDialogView.setContent {
            // Closing this dialog before clicking the feedback button keeps the two dialogs from
            // showing at once.
            ChipFilterDialog(
                showDialog = showDialog,
                availableFilters = availableFilters,
                enabledFilters = enabledFilters,
                newsCounter = item.overviewData.calcTeasers(config.fixedTopNewsCount, enabledFilters),
                widgetsState = WidgetsState(),
                isTablet = DeviceProperties.isLargeOrXLargeDevice(),
                setShowDialog = { showDialog = it },
                chipItemClick = { filter, selected -> setFilterEnabled(filter, selected) },
                feedbackButtonClick = {
                    showDialog = false
                    binding.feedbackButton.performClick()
                },
                widgetClick = { _, _ -> },
            )
        }

        binding.feedbackButton.setOnClickListener { feedbackViewModel.onOpenDialogClicked() }
        binding.feedbackDialogView.setContent {
            val state by feedbackViewModel.dialogState.collectAsState()
            // A null state means no feedback step is showing, so nothing is drawn.
            state?.let { step ->
                SimpleAlertDialog(
                    text = stringResource(step.text),
                    confirmButtonText = stringResource(step.confirmButtonText),
                    dismissButtonText = stringResource(step.dismissButtonText),
                    onConfirm = { step.onConfirm() },
                    onDismiss = { step.onDismiss(false) },
                )
            }
        }
    }

    override fun onMovedToScrapHeap() {
    }

    private fun setFilterEnabled(filter: ChipFilterCategoryConfigItem, enabled: Boolean) {
        // Removing first keeps duplicates out: stored [A, B] with A selected gives [B], then [B,
        // A]; deselected gives [B].
        val enabledFilters = preference.getEnabledChipFilters() - filter
        changeFilters(if (enabled) enabledFilters + filter else enabledFilters)
    }

    private fun changeFilters(filters: List<ChipFilterCategoryConfigItem>) {
        // Stored before publishing, so whatever rebuilds the list on the event reads the new
        // choice.
        preference.setEnabledChipFilters(filters)
        EventBus.publish(OverviewFilterChangeEvent())
    }
}
