/*
 * Turns one fixed feed into items with OverviewItemFactory.createItems and compares the class of
 * each item in order, once with default settings and once with the weather widget setting off. The
 * feed is parsed once with the app's Gson into a ListContentEntity wrapped in OverviewData.
 */
package de.obvovan.focus.overview

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.overview.model.ListContentEntity
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.overview.teaser.TeaserViewL
import de.obvovan.focus.overview.teaser.TeaserViewM
import de.obvovan.focus.overview.widget.WeatherWidgetView
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsView
import de.obvovan.focus.ui.widget.overview_carousel.OverviewCarouselView
import de.obvovan.focus.ui.widget.topic_box.TopicBoxView
import de.obvovan.focus.util.net.DataProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The feed's entities become their widgets: breaking news, the weather widget for a weather
 * teaser (while the setting shows it), a topic box for a carousel with a banner image or the
 * exceptional event, the overview carousel for any other; extra items at their positions.
 */
@RunWith(RobolectricTestRunner::class)
class OverviewItemFactoryTest {

    /**
     * The carousel at position 1 lands after the first top news teaser. The box at position 9,
     * beyond the three top news, is placed after them. The exceptional event at position 0 of
     * Politik comes before that section's teaser.
     */
    private val feed = OverviewData(
        DataProvider.getGson().fromJson(
            """{
            "breaking_news": {"items": [${teaserJson("b", "Eilmeldung")}]},
            "top_news": {"items": [${teaserJson("1", "Eins")}, ${teaserJson("w", "Wetter", type = "weather_forecast_teaser")}, ${teaserJson("2", "Zwei")}]},
            "ressortSections": [{"title": "Politik", "url": "/politik/", "items": [${teaserJson("3", "Drei")}]}],
            "extra_items": {"carousels": [
                {"title": "Karussell", "section": "top_news", "position": 1, "items": [${teaserJson("c", "Karte")}]},
                {"title": "Box", "section": "top_news", "position": 9, "boxImage": {}, "items": []},
                {"title": "Ereignis", "text": "exceptional_event_widget", "section": "Politik", "position": 0, "items": []}]}
            }""",
            ListContentEntity::class.java,
        ),
    )

    /**
     * The base URL is passed in, but items are compared only by class.
     */
    private fun kinds() = OverviewItemFactory.createItems(feed, "http://127.0.0.1/").map { it::class }

    @Test
    fun eachEntityBecomesItsWidgetAndExtraItemsTakeTheirPositions() {
        assertEquals(
            listOf(
                BreakingNewsView.Item::class, TeaserViewL.Item::class, OverviewCarouselView.Item::class,
                WeatherWidgetView.Item::class, TeaserViewL.Item::class, TopicBoxView.Item::class,
                TopicBoxView.Item::class, TeaserViewM.Item::class,
            ),
            kinds(),
        )

        // Writes the setting the factory reads from the default shared preferences. commit, unlike
        // apply, stores it before kinds() runs again.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("pref_key_weather_widget_enabled", false).commit()
        // Items 1 to 3 become L, carousel, L. The weather teaser is dropped entirely, not shown as
        // an ordinary teaser.
        assertEquals(listOf(TeaserViewL.Item::class, OverviewCarouselView.Item::class, TeaserViewL.Item::class), kinds().subList(1, 4))
    }
}
