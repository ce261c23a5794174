/*
 * Renders the sport widget's bottom sheet by inflating a layout and filling its first child, a
 * ComposeView, with the view model's items. Tapping any item dismisses the fragment.
 */
package de.obvovan.focus.ui.widget.sport.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.R

/**
 * Bottom sheet displays a [List] of [BottomSheetItem].
 */
@AndroidEntryPoint
class SportWidgetBottomSheetFragment() : Hilt_SportWidgetBottomSheetFragment() {

    private val sportWidgetBottomSheetViewModel by viewModels<SportWidgetBottomSheetViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.compose_bottom_sheet, container, false) as ViewGroup
        // Expects the ComposeView as the layout's first child; the cast throws otherwise.
        val composeView = layout.getChildAt(0) as ComposeView

        composeView.setContent {
            // The items are read once, at first composition, and remembered, so they are not
            // re-read from the view model on recomposition.
            val items = remember { mutableStateOf(sportWidgetBottomSheetViewModel.items) }

            SportWidgetBottomSheet(items = items.value, onItemClick = { this.dismiss() })
        }

        // The layout was inflated without attaching, so its root view is the layout itself.
        return layout.rootView
    }
}
