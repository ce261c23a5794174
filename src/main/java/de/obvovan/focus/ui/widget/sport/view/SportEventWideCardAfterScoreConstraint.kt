package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A [Function1] for constraining elements after a score within a sport event wide card.
 *
 * @property score The [ConstrainedLayoutReference] representing the score.
 */
internal class SportEventWideCardAfterScoreConstraint(
    private val score: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Puts the element 14 dp after the score's end edge and aligns its top with the score's top.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(score.end, margin = 14.dp)
        constrainScope.top.linkTo(score.top)
    }
}
