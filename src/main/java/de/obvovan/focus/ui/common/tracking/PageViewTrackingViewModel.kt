package de.obvovan.focus.ui.common.tracking

import androidx.lifecycle.ViewModel
import de.obvovan.focus.tracking.PageViewTrackingData
import de.obvovan.focus.ui.common.tracking.model.PageViewTrackingUiModel

/**
 * Holds a [PageViewTrackingData] as hoisted viewModel.
 */
class PageViewTrackingViewModel : ViewModel() {

    /**
     * Lives as long as the view model, so it survives configuration changes.
     */
    private val pageViewTrackingData = PageViewTrackingData()

    /**
     * Names the page after its section; a screen is tracked once it is created.
     */
    fun init(pageViewTrackingUiModel: PageViewTrackingUiModel) {
        pageViewTrackingData.setMiscData(javaClass, pageViewTrackingUiModel.section, pageViewTrackingUiModel.section).build()
    }

    fun resume() = pageViewTrackingData.onResume()

    fun pause() = pageViewTrackingData.onPause()

    fun destroy() = pageViewTrackingData.onDestroy()

}
