/*
 * Lays out the sport event card's children through a ConstraintLayout Measurer2. Each measure pass
 * sizes every measurable against the constraint set, then places them within the returned size.
 * Two shared states trigger a new pass: contentTracker, and remeasureRequesterState.
 * SportEventCardRemeasureRequest flips the second one and also marks the constraint set dirty.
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

internal class SportEventCardConstraintMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Starts empty for each pass. performMeasure receives it and performLayout reads it back,
        // so both calls must get this same map.
        val map = mutableMapOf<Measurable, Placeable>()
        @Suppress("UNUSED_EXPRESSION") contentTracker.value // read so that a content change triggers a new measure
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, map, optimizationLevel
        )
        remeasureRequesterState.value // read so that a remeasure request triggers a new measure
        return layout(layoutSize.width, layoutSize.height) {
            measurer.performLayout(this, measurables, map)
        }
    }
}
