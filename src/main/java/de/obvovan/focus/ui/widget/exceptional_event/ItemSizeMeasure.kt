/*
 * Collects grid item sizes from layout callbacks into shared states, so many items can report into
 * one height holder and one width holder.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// onGloballyPositioned callback for item size measurement: keeps the largest height
// and the first measured width.
internal class ItemSizeMeasure(
    val itemHeight: MutableIntState,
    val density: Density,
    val itemWidthDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val width = coordinates.size.width
        val height = coordinates.size.height
        // The height stays in pixels and only grows: items of 400 px and then 350 px leave 400.
        if (height > itemHeight.intValue) {
            itemHeight.intValue = height
        }
        val widthDp = with(density) { width.toDp() }
        // 0.dp marks the width as unset, so items measured later do not change it.
        if (itemWidthDp.value == 0.dp) {
            itemWidthDp.value = widthDp
        }
    }
}
