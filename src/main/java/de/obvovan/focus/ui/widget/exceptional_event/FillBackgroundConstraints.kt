package de.obvovan.focus.ui.widget.exceptional_event

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Aligns an element to the bottom of the background image, spanning its width.
internal class FillBackgroundConstraints(
    val backgroundImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // fillToConstraints needs both horizontal links, so the element's width equals the
            // background image width.
            width = Dimension.fillToConstraints
            bottom.linkTo(backgroundImage.bottom)
            start.linkTo(backgroundImage.start)
            end.linkTo(backgroundImage.end)
        }
    }
}
