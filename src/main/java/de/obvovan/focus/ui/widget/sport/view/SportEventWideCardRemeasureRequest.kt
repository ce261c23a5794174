/*
 * Asks the card to solve its layout again. Flipping the boolean changes state that the measure
 * policy reads, which schedules a new measure pass, and setKnownDirty marks the constraint set for
 * rebuilding.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class SportEventWideCardRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value // ask to remeasure
        constraintSet.setKnownDirty(true)
    }
}
