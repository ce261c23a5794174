package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SportEventCardRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value =
            !remeasureRequesterState.value // toggled so that the measure policy, which reads it, measures again
        // Flags constraintSet as dirty along with the state toggle, so the next pass treats its
        // constraints as changed.
        constraintSet.knownDirty = true
    }
}
