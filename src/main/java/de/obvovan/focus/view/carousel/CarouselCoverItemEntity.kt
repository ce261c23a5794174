package de.obvovan.focus.view.carousel

/**
 * The cover card the carousel view puts in front of (or behind) the teasers: the carousel's logo
 * and title.
 */
class CarouselCoverItemEntity(
    val imageUrl: String,
    val title: String,
) : CarouselItemEntity
