package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A [Function1] for constraining the home team name within a sport event wide card.
 *
 * @property homeImage The [ConstrainedLayoutReference] representing the home team image.
 * @property largeScreen Indicates whether the screen size is large.
 * @property score The [ConstrainedLayoutReference] representing the score.
 * @property textDimension The [Dimension] of the text.
 */
internal class SportEventWideCardHomeNameConstraint(
    private val homeImage: ConstrainedLayoutReference,
    private val largeScreen: Boolean,
    private val score: ConstrainedLayoutReference,
    private val textDimension: Dimension
) : Function1<ConstrainScope, Unit> {
    /**
     * Takes the space between the parent's start and the home image, with a wider gap to the image
     * on large screens.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, margin = SW_CONTENT_PADDING)
        constrainScope.end.linkTo(
            homeImage.start,
            margin = if (largeScreen) {
                SW_LARGE_CONTENT_PADDING
            } else {
                SW_CONTENT_PADDING
            }
        )

        // Top and bottom tied to the score keep the name within the score's height, shifted down
        // by the 2 dp top margin.
        constrainScope.top.linkTo(score.top, margin = 2.dp)
        constrainScope.bottom.linkTo(score.bottom)
        // Width is set by the caller, so how much of the space between the two horizontal links is
        // used depends on the Dimension passed in.
        constrainScope.width = textDimension
    }
}
