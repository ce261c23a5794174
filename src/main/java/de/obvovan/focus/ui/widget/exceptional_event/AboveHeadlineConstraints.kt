/*
 * Supplies a ConstraintLayout constrain block as a reusable function object that pins an element
 * to the headline reference it is given.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places a 72dp high element directly above the headline, spanning its width.
internal class AboveHeadlineConstraints(
    val headlineLayout: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // fillToConstraints makes the width follow the start and end links below, so the
            // element matches the headline's width.
            width = Dimension.fillToConstraints
            height = Dimension.value(72.dp)
            bottom.linkTo(headlineLayout.top)
            start.linkTo(headlineLayout.start)
            end.linkTo(headlineLayout.end)
        }
    }
}
