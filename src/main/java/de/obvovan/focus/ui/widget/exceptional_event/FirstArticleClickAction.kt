package de.obvovan.focus.ui.widget.exceptional_event

import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.view.carousel.CarouselEntity

// Click action for the first article: navigates to it and tracks the click.
internal class FirstArticleClickAction(
    val items: List<TeaserEntity>,
    val navigateToMainArticle: () -> Unit,
    val viewModel: ExceptionalEventViewModel,
    val carouselEntity: CarouselEntity
) : () -> Unit {
    override fun invoke() {
        // An empty list does nothing, so there is no navigation and no tracking. Index 0 is passed
        // because this is the first teaser.
        items.firstOrNull()?.let { teaser ->
            navigateToMainArticle()
            viewModel.trackTeaserClick(carouselEntity, teaser, 0)
        }
    }
}
