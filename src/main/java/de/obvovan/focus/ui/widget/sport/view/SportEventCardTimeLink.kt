/*
 * Constraint block for the start-side half below the time item, mirroring
 * SportEventCardTimeEndLink. It spans from the parent's start to 2 dp before the centre guideline,
 * 5 dp below the time.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SportEventCardTimeLink(
    private val time: ConstrainedLayoutReference,
    private val centerGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            top.linkTo(time.bottom, margin = 5.dp)
            end.linkTo(centerGuideline, margin = 2.dp)
            // Together with SportEventCardTimeEndLink this leaves a 4 dp gap around the guideline,
            // 2 dp on each side. Because both widths come from the constraints, content cannot
            // push one half into the other.
            width = Dimension.fillToConstraints
        }
    }
}
