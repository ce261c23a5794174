package de.obvovan.focus.ui.widget.exceptional_event

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Fills the parent width and sits half the title height below the parent top.
internal object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            // The margin is half of titleHeight, so a titleHeight of 40 gives a 20dp gap.
            top.linkTo(parent.top, margin = titleHeight / 2)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
