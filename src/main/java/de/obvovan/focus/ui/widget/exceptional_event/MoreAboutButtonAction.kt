package de.obvovan.focus.ui.widget.exceptional_event

import de.obvovan.focus.view.carousel.CarouselEntity

// Click action for the "More about" button: navigates to the section and tracks the click.
internal class MoreAboutButtonAction(
    val navigateToSection: () -> Unit,
    val viewModel: ExceptionalEventViewModel,
    val carouselEntity: CarouselEntity,
    val url: String
) : () -> Unit {
    override fun invoke() {
        // Navigation runs before tracking. The url is used only for tracking.
        navigateToSection()
        viewModel.trackMoreAboutButtonClick(carouselEntity, url)
    }
}
