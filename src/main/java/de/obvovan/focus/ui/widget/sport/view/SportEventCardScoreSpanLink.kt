/*
 * Constraint block that puts an item under the score. Linking both its start and its end to the
 * score's edges centres it across the score's width, 2 dp below its bottom.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SportEventCardScoreSpanLink(
    private val score: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(score.start)
            end.linkTo(score.end)
            top.linkTo(score.bottom, margin = 2.dp)
        }
    }
}
