package de.obvovan.focus.ui.common.tracking

import androidx.lifecycle.ViewModel
import de.obvovan.focus.tracking.PageViewTrackingData

/**
 * Holds a [PageViewTrackingData] as hoisted viewModel.
 */
class PageViewTrackingViewModel : ViewModel() {

    /**
     * Lives as long as the view model, so it survives configuration changes.
     */
    private val pageViewTrackingData = PageViewTrackingData()

}
