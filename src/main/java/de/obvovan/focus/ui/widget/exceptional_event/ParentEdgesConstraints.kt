package de.obvovan.focus.ui.widget.exceptional_event

import androidx.constraintlayout.compose.ConstrainScope

// Constrains the top, start and end edges to the parent.
internal object ParentEdgesConstraints : (ConstrainScope) -> Unit {
    /**
     * No bottom link, so the height stays free while start and end centre horizontally.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
