/*
 * Gives a ConstraintLayout constrain block as a function object that stacks an element under the
 * given background image reference.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Positions content below the background image, spanning the parent width.
internal class BelowBackgroundConstraints(
    val backgroundImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(backgroundImage.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The height follows the content, and no width is set here.
            height = Dimension.wrapContent
        }
    }
}
