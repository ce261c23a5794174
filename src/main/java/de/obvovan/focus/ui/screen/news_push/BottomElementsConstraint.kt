/*
 * Sets the constraints for a ConstraintLayout child so that it spans the parent's full width and
 * fills the space from the parent's top down to the top of the bottom elements.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BottomElementsConstraint(
    private val bottomElements: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            // Without fillToConstraints, the top and bottom links would only position the child;
            // with it, they set its height.
            height = Dimension.fillToConstraints

            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(bottomElements.top)
        }
    }
}
