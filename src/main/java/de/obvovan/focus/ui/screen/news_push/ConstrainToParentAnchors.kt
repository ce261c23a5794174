/*
 * Constraint block that pins a composable's start, end and bottom to its parent's and leaves its
 * top free, so it rests on the bottom edge.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentAnchors :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
