package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A [Function1] for constraining elements before a score within a sport event wide card.
 *
 * @property score The [ConstrainedLayoutReference] representing the score.
 */
internal class SportEventWideCardBeforeScoreConstraint(
    private val score: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Puts the element 14 dp before the score's start edge and aligns its top with the score's
     * top.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(score.start, margin = 14.dp)
        constrainScope.top.linkTo(score.top)
    }
}
