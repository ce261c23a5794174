package de.obvovan.focus.view.carousel

import de.obvovan.focus.data.gson.FolJson
import de.obvovan.focus.teaser.model.TeaserEntity

/**
 * A teaser card of a carousel.
 */
@FolJson
class CarouselTeaserItemEntity : TeaserEntity(), CarouselItemEntity
