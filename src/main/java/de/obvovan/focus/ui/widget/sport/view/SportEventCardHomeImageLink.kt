/*
 * Constraint block that places an item 14 dp after the home image's end edge, aligned with the
 * parent's top. Its horizontal position therefore follows the home image's width.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SportEventCardHomeImageLink(
    private val homeImage: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(homeImage.end, margin = 14.dp)
            top.linkTo(parent.top)
        }
    }
}
