/*
 * Constraint block for the end-side half of the row below the time item. The item starts 2 dp past
 * the centre guideline, ends at the parent's end and sits 5 dp below the time.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SportEventCardTimeEndLink(
    private val centerGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val time: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(centerGuideline, margin = 2.dp)
            top.linkTo(time.bottom, margin = 5.dp)
            end.linkTo(parent.end)
            // Width stretches to the span between guideline and parent end instead of wrapping
            // content. For example, a guideline at 150 px in a 300 px parent gives 150 px minus
            // the 2 dp margin.
            width = Dimension.fillToConstraints
        }
    }
}
