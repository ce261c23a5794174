/*
 * Stateless constraint block, so a single object serves every use. It pins an item to the parent's
 * start edge, 2 dp below its top.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object SportEventCardStartTopLink : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top, margin = 2.dp)
        }
    }
}
