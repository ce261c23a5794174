/*
 * Holds a section name and optional overview data for page-view tracking.
 */
package de.obvovan.focus.ui.common.tracking.model

import de.obvovan.focus.overview.model.OverviewData

data class PageViewTrackingUiModel(
    val section: String,
    val overviewData: OverviewData?,
)
