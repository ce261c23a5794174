package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * A [Function1] for placing elements within a sport event wide card.
 *
 * @property measurer The [Measurer2] used for layout measurement.
 * @property measurables The list of measurables for the layout.
 * @property placeableMap The map of placeables for rendering.
 */
internal class SportEventWideCardPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Contains no layout logic of its own: all positions come from the measurer, given the scope
     * plus the measurables and placeables captured at construction.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
