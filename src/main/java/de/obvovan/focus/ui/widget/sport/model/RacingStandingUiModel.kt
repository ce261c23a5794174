/*
 * Turns a racing standing row into display labels, fixed when the object is built.
 */
package de.obvovan.focus.ui.widget.sport.model

data class RacingStandingUiModel(
    private val position: String,
    private val driver: String,
    val driverNationalityImageUrl: String,
    private val points: Int?,
) {

    val firstLabel: String = "$position. $driver"
    val driverName = driver
    /**
     * If points is null, there is no second label.
     */
    val secondLabel: String? = points?.toString()

}
