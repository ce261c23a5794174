package de.obvovan.focus.ui.widget.exceptional_event

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

// Placement block that lets the measurer lay out the ConstraintLayout children.
class ConstraintLayoutPlacement(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placeableMap: Map<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // Must run inside the layout's placement block, after measurement has filled placeableMap
        // for the measurables.
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
