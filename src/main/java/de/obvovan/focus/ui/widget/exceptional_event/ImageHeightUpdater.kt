/*
 * Converts a layout's measured pixel height to dp and stores it in shared state for other
 * composables to read.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// onGloballyPositioned callback for image height measurement.
internal class ImageHeightUpdater(
    val imageHeightDp: MutableState<Dp>,
    val density: Density
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Each callback overwrites the value; for example, 300 px at density 2.0 becomes 150.dp.
        imageHeightDp.value = with(density) { coordinates.size.height.toDp() }
    }
}
