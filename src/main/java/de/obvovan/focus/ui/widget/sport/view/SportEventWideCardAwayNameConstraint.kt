package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A [Function1] for constraining the away team name within a sport event wide card.
 *
 * @property score The [ConstrainedLayoutReference] representing the score.
 * @property awayImage The [ConstrainedLayoutReference] representing the away team image.
 * @property largeScreen Indicates whether the screen size is large.
 * @property textDimension The [Dimension] of the text.
 */
internal class SportEventWideCardAwayNameConstraint(
    private val score: ConstrainedLayoutReference,
    private val awayImage: ConstrainedLayoutReference,
    private val largeScreen: Boolean,
    private val textDimension: Dimension
) : Function1<ConstrainScope, Unit> {
    /**
     * Mirrors the home name: it takes the space between the away image and the parent's end,
     * within the score's height.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(score.top, margin = 2.dp)
        constrainScope.bottom.linkTo(score.bottom)

        // The gap after the away image is wider on large screens, matching the home name's gap
        // before the home image.
        constrainScope.start.linkTo(
            awayImage.end,
            margin = if (largeScreen) {
                SW_LARGE_CONTENT_PADDING
            } else {
                SW_CONTENT_PADDING
            }
        )

        constrainScope.end.linkTo(constrainScope.parent.end, margin = SW_CONTENT_PADDING)
        constrainScope.width = textDimension
    }
}
