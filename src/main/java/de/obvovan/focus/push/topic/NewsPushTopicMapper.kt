/*
 * Holds a map from news preference entry values to news topic names, plus a topic prefix that
 * starts out empty. The map's keys are read from string resources when the object is first
 * initialised. Each key is a preference entry value and each value is a topic name beginning with
 * "news_push_". The prefix is public and mutable; the map is private.
 */
package de.obvovan.focus.push.topic

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R

/**
 * This object is responsible for mapping the sharedPreference values
 * to the corresponding topics
 */
object NewsPushTopicMapper {

    /**
     * FolApplication.instance must already be set on first access, since the map initialiser reads
     * resources through it.
     */
    private val applicationContext = FolApplication.instance
    /**
     * Starts empty; anything that assigns it changes the value seen by every later reader.
     */
    var topicEnvironmentPrefix = ""

    /**
     * Seventeen pairs, one per news section, built with hashMapOf. Iteration order is therefore
     * not the order written here. If two resource strings resolve to the same text, the later pair
     * replaces the earlier, leaving fewer entries.
     */
    private val newsSectionToTopicMap = hashMapOf(
        applicationContext.getString(R.string.prefs_news_push_subscription_breaking_news_entry_value) to "news_push_breaking_news",
        applicationContext.getString(R.string.prefs_news_push_subscription_politics_entry_value) to "news_push_politics",
        applicationContext.getString(R.string.prefs_news_push_subscription_finance_entry_value) to "news_push_finance",
        applicationContext.getString(R.string.prefs_news_push_subscription_stock_market_entry_value) to "news_push_stock_market",
        applicationContext.getString(R.string.prefs_news_push_subscription_knowledge_entry_value) to "news_push_knowledge",
        applicationContext.getString(R.string.prefs_news_push_subscription_health_entry_value) to "news_push_health",
        applicationContext.getString(R.string.prefs_news_push_subscription_culture_entry_value) to "news_push_culture",
        applicationContext.getString(R.string.prefs_news_push_subscription_panorama_entry_value) to "news_push_panorama",
        applicationContext.getString(R.string.prefs_news_push_subscription_sport_entry_value) to "news_push_sport",
        applicationContext.getString(R.string.prefs_news_push_subscription_digital_entry_value) to "news_push_digital",
        applicationContext.getString(R.string.prefs_news_push_subscription_travel_entry_value) to "news_push_travel",
        applicationContext.getString(R.string.prefs_news_push_subscription_auto_entry_value) to "news_push_auto",
        applicationContext.getString(R.string.prefs_news_push_subscription_real_estate_entry_value) to "news_push_real_estate",
        applicationContext.getString(R.string.prefs_news_push_subscription_family_entry_value) to "news_push_family",
        applicationContext.getString(R.string.prefs_news_push_subscription_deals_entry_value) to "news_push_deals",
        applicationContext.getString(R.string.prefs_news_push_subscription_perspectives_entry_value) to "news_push_perspectives",
        applicationContext.getString(R.string.prefs_news_push_subscription_climate_entry_value) to "news_push_climate"
    )
}
