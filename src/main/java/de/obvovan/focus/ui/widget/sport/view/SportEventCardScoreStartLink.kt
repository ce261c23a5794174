/*
 * Constraint block that places an item 14 dp past the score's end edge and 2 dp below the parent's
 * top. This matches the 2 dp top offset of SportEventCardStartTopLink.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SportEventCardScoreStartLink(
    private val score: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(score.end, margin = 14.dp)
            top.linkTo(parent.top, margin = 2.dp)
        }
    }
}
