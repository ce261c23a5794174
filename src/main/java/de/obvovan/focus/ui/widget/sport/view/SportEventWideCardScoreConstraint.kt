package de.obvovan.focus.ui.widget.sport.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A [Function1] for constraining an element below the score within a sport event wide card.
 *
 * @property score The [ConstrainedLayoutReference] representing the score.
 */
internal class SportEventWideCardScoreConstraint(
    private val score: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Centers the element under the score horizontally and holds it between the score's bottom and
     * the parent's bottom.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(score.start)
        constrainScope.end.linkTo(score.end)
        constrainScope.top.linkTo(score.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
