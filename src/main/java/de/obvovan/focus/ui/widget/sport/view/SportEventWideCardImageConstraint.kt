package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * A [Function1] for constraining an image within a sport event wide card.
 */
internal object SportEventWideCardImageConstraint : Function1<ConstrainScope, Unit> {
    /**
     * Centers the element horizontally in the parent, 2 dp below the parent's top edge.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top, margin = 2.dp)
    }
}
