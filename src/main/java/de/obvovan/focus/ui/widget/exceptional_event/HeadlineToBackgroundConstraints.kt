/*
 * Provides a constrain block as a function object that ties an element to two references:
 * vertically to the headline and horizontally to the background image.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places an element directly above the headline, spanning the width of the background image.
internal class HeadlineToBackgroundConstraints(
    val headlineLayout: ConstrainedLayoutReference,
    val backgroundImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The width fills the span between the background image's start and end edges, and no
            // height is set here.
            width = Dimension.fillToConstraints
            bottom.linkTo(headlineLayout.top)
            start.linkTo(backgroundImage.start)
            end.linkTo(backgroundImage.end)
        }
    }
}
