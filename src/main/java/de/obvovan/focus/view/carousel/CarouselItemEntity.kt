package de.obvovan.focus.view.carousel

/**
 * One card of a carousel: a teaser, a call to action, or the cover the carousel view adds.
 */
interface CarouselItemEntity
