/*
 * Holds one driver's row in a racing table and maps it to the UI row.
 */
package de.obvovan.focus.domain.model

import de.obvovan.focus.ui.widget.sport.model.RacingStandingUiModel

data class RacingStanding(
    private val position: String,
    private val driver: String,
    private val driverNationalityImageUrl: String,
    private val points: Int
) {
    /**
     * With showPoints false the UI row gets null points, so 25 points becomes null.
     */
    fun toUiModel(showPoints: Boolean) = RacingStandingUiModel(
        position = position,
        driver = driver,
        driverNationalityImageUrl = driverNationalityImageUrl,
        points = if (showPoints) points else null
    )
}
