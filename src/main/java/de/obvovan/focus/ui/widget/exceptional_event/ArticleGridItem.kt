/*
 * Builds the per-index composable for a lazy grid. It casts the entry to a teaser and hands it to
 * ExceptionalEventArticleLayout, along with a modifier that feeds the measured size into the
 * shared height and width states.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.view.carousel.CarouselEntity

// Item content for the large-screen grid: lays out the teaser at the index and records its size.
class ArticleGridItem(
    val items: List<*>,
    val density: Density,
    val carouselEntity: CarouselEntity,
    val viewModel: ExceptionalEventViewModel,
    val itemHeight: MutableIntState,
    val itemWidthDp: MutableState<Dp>
) {
    /**
     * A null entry renders nothing for that cell, and an entry that is neither null nor a
     * TeaserEntity throws ClassCastException.
     */
    val content: @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
        val teaserEntity = items[index] as TeaserEntity?
        if (teaserEntity != null) {
            // Keyed on density, so the pixel-to-dp callback is rebuilt only when density changes
            // and is otherwise kept across recompositions.
            val sizeMeasure = remember(density) {
                ItemSizeMeasure(itemHeight, density, itemWidthDp)
            }
            val articleModifier = Modifier
                .onGloballyPositioned(sizeMeasure)
            ExceptionalEventArticleLayout(
                articleModifier,
                carouselEntity,
                teaserEntity,
                index,
                viewModel
            )
        }
    }
}
