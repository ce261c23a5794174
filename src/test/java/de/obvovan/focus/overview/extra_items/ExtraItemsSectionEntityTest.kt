/*
 * Parses an extra-items block with plain Gson. It checks that getSortedSectionExtraItems picks
 * carousels by section name and orders them by position, and that each card becomes a teaser or
 * CTA entity according to its type field.
 */
package de.obvovan.focus.overview.extra_items

import com.google.gson.Gson
import de.obvovan.focus.view.carousel.CarouselCtaItemEntity
import de.obvovan.focus.view.carousel.CarouselEntity
import de.obvovan.focus.view.carousel.CarouselTeaserItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtraItemsSectionEntityTest {

    /**
     * "Later" comes first in the text with position 5, and "First" has position 2. The expected
     * order First, Later can only come from sorting by position. A CTA card without targetUrl
     * still parses.
     */
    private val json = """
        {"carousels": [
          {"title": "Later", "section": "top_news", "position": 5, "items": [{"type": "cta", "buttonText": "Go", "targetUrl": "https://example.org/go"}]},
          {"title": "Sport box", "section": "Sport", "position": 1, "items": []},
          {"title": "First", "section": "top_news", "position": 2,
           "items": [{"type": "videoteaser", "headline": "A video", "url": "https://example.org/v"}, {"type": "cta", "buttonText": "More"}]}
        ]}
    """.trimIndent()

    @Test
    fun aSectionsCarouselsComeInTheOrderOfTheirPositionsWithTheirCardsByType() {
        val extraItems = Gson().fromJson(json, ExtraItemsSectionEntity::class.java)

        val topNews = extraItems.getSortedSectionExtraItems("top_news").map { it as CarouselEntity }
        assertEquals(listOf("First", "Later"), topNews.map { it.title })
        assertEquals(listOf("Sport box"), extraItems.getSortedSectionExtraItems("Sport").map { (it as CarouselEntity).title })
        // A section with no carousels gives an empty list, not null.
        assertTrue(extraItems.getSortedSectionExtraItems("Politik").isEmpty())

        val cards = topNews[0].items!!
        assertEquals("A video", (cards[0] as CarouselTeaserItemEntity).headline)
        assertEquals("More", (cards[1] as CarouselCtaItemEntity).buttonText)
        assertTrue(topNews[1].items!!.single() is CarouselCtaItemEntity)
    }
}
