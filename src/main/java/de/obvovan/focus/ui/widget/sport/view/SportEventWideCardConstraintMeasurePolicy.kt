/*
 * Measures and places the card's children by handing the work to a Measurer2. performMeasure
 * solves the constraint set against the incoming constraints and stores one placeable per child in
 * placeableMap. The layout block then calls performLayout, which reads that map, so the two calls
 * must run in that order within one pass. Reading contentTracker and remeasureRequesterState
 * during measure makes Compose rerun measurement when the content writes the tracker or the
 * remeasure request flips the flag.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * The MeasurePolicy for ConstraintLayout composable.
 */
class SportEventWideCardConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made on every pass, so placeables from an earlier measurement never reach
        // performLayout.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        contentTracker.value // observe when content changes
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        // Reading the flag here makes any write to it, such as
        // SportEventWideCardRemeasureRequest's toggle, rerun this measure pass.
        remeasureRequesterState.value // observe when we should remeasure
        // The solved size becomes this layout's own size; the children are placed only later,
        // inside the layout block.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                performLayout(measurables, placeableMap)
            }
        }
    }
}
