/*
 * Applies the chip filter methods of OverviewData to one parsed feed and checks which top news,
 * sections and carousels remain, which categories the dialog may offer, and how many teasers a
 * choice shows. The enabled flag, the fixed count and the chosen categories are passed as
 * arguments. Remote config offers the four test categories before each test and is blanked after
 * it. Teasers are identified by id, and each carries at most one ressort path.
 */
package de.obvovan.focus.overview.filter.chip_filter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.overview.model.ListContentEntity
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.util.net.DataProvider
import de.obvovan.focus.view.carousel.CarouselEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chip filter's rules on a feed: which top news, sections and carousels the chosen
 * categories leave, and which categories the feed has content for.
 */
@RunWith(RobolectricTestRunner::class)
class FilterLogicTest {

    private val politik = ChipFilterCategoryConfigItem("Politik", listOf("politik"))
    /**
     * Ausland sets checkEntirePath and matches politik/ausland as a whole. Politik lacks the flag,
     * and the tests expect it to keep pol but not aus: a deeper path only shows when its own
     * sub-channel is chosen.
     */
    private val ausland = ChipFilterCategoryConfigItem("Ausland", listOf("politik/ausland"), checkEntirePath = true)
    private val sport = ChipFilterCategoryConfigItem("Sport", listOf("sport"))
    private val kultur = ChipFilterCategoryConfigItem("Kultur", listOf("kultur"))

    /**
     * The id doubles as the headline. A null ressort gives an empty ressortList.
     */
    private fun teaser(id: String, ressort: String?) =
        """{"type": "articleteaser", "id": "$id", "headline": "$id", "ressortList": [${ressort?.let { "\"$it\"" } ?: ""}]}"""

    /**
     * "fixed" comes first, so with a fixed count of 1 it stays whatever is chosen. "none" has no
     * ressort, and "spo" uses an upper-case path that the sport filter still matches.
     */
    private val feed = OverviewData(
        DataProvider.getGson().fromJson(
            """{
            "top_news": {"items": [${teaser("fixed", "sport")}, ${teaser("pol", "politik")}, ${teaser("aus", "politik/ausland")},
                                   ${teaser("none", null)}, ${teaser("spo", "SPORT/fussball")}]},
            "ressortSections": [
                {"title": "Sport", "url": "/sport/", "items": [${teaser("s1", "sport")}]},
                {"title": "Politik", "url": "/politik/", "items": [${teaser("p1", "politik")}, ${teaser("a1", "politik/ausland")}]}],
            "extra_items": {"carousels": [
                {"title": "Mixed", "section": "top_news", "position": 1, "items": [${teaser("cp", "politik")}, ${teaser("cs", "sport")}]},
                {"title": "Culture", "section": "top_news", "position": 2, "items": [${teaser("ck", "kultur")}]}]}
            }""",
            ListContentEntity::class.java,
        ),
    )

    @Before
    fun offerCategories() {
        // Writes each category's display name, single path and checkEntirePath flag into the
        // allowList JSON.
        val allowList = listOf(politik, ausland, sport, kultur).joinToString {
            """{"displayName": "${it.displayName}", "paths": ["${it.paths!!.single()}"], "checkEntirePath": ${it.checkEntirePath}}"""
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("chip_filter_config" to """{"enabled": true, "fixedTopNewsCount": 1, "allowList": [$allowList]}"""),
        )
    }

    @After
    fun removeCategories() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("chip_filter_config" to ""))
    }

    private fun ids(teasers: List<de.obvovan.focus.teaser.model.TeaserEntity>) = teasers.map { it.id }

    @Test
    fun chosenCategoriesKeepTheFixedTopNewsTeasersWithoutSectionAndTheirOwnContentButNoUnchosenSubChannel() {
        // Traced: "fixed" stays through the fixed count, "pol" through its path and "none" because
        // it has no ressort. "aus", an unchosen sub-channel, and "spo" are dropped.
        assertEquals(listOf("fixed", "pol", "none"), ids(feed.getAdjustedTopNews(true, 1, listOf(politik))))
        // Adding Ausland brings "aus" back at its original place.
        assertEquals(listOf("fixed", "pol", "aus", "none"), ids(feed.getAdjustedTopNews(true, 1, listOf(politik, ausland))))
        assertEquals(listOf("fixed", "none", "spo"), ids(feed.getAdjustedTopNews(true, 1, listOf(sport))))
        // With the filter disabled, the top news come back unchanged whatever is chosen.
        assertEquals(ids(feed.topNews), ids(feed.getAdjustedTopNews(false, 1, listOf(sport))))

        // Sport has no politik teaser and is dropped. Politik keeps "p1" and loses its Ausland
        // teaser "a1".
        val sections = feed.getAdjustedRessortSections(true, listOf(politik))
        assertEquals(listOf("Politik"), sections.map { it.title })
        assertEquals(listOf("p1"), ids(sections.single().teasers))

        // The mixed carousel keeps only its politik card "cp". The culture carousel has no match
        // and is removed.
        val carousels = feed.getAdjustedTopNewsExtraItems(true, listOf(politik)).map { it as CarouselEntity }
        assertEquals(listOf("Mixed"), carousels.map { it.title })
        assertEquals(listOf("cp"), carousels.single().items!!.map { (it as de.obvovan.focus.teaser.model.TeaserEntity).id })
    }

    @Test
    fun withNoCategoryChosenOnlyTheFixedTopNewsStay() {
        // With an empty choice even "none" is dropped, although it stays under any choice. Only
        // the fixed teaser remains.
        assertEquals(listOf("fixed"), ids(feed.getAdjustedTopNews(true, 1, emptyList())))
        assertTrue(feed.getAdjustedRessortSections(true, emptyList()).isEmpty())
        assertTrue(feed.getAdjustedTopNewsExtraItems(true, emptyList()).isEmpty())
    }

    @Test
    fun theDialogOffersCategoriesWithContentBeyondTheFixedTopNewsAndCountsWhatAChoiceShows() {
        // In this feed, sport's only teaser is the fixed first one.
        val fresh = OverviewData(DataProvider.getGson().fromJson(
            """{"top_news": {"items": [${teaser("fixed", "sport")}, ${teaser("pol", "politik")}]},
                "extra_items": {"carousels": [{"title": "Culture", "section": "top_news", "position": 1, "items": [${teaser("ck", "kultur")}]}]}}""",
            ListContentEntity::class.java,
        ))
        // Sport is not offered because its only teaser is fixed. Politik and Kultur are offered,
        // in the order of the given list.
        assertEquals(listOf(politik, kultur), fresh.getAvailableFilters(listOf(politik, sport, kultur), 1))
        // "pol" and the culture carousel's one card.
        assertEquals(2, fresh.calcTeasers(1, listOf(politik, kultur)))
        // Fewer top news than the fixed count leave only the carousel's card.
        assertEquals(1, fresh.calcTeasers(3, listOf(kultur)))
    }
}
