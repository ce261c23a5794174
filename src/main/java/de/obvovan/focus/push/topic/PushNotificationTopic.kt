package de.obvovan.focus.push.topic

/**
 * The news push topics of the ressorts: a ressort's name and the section (the topic's external id
 * at the push service, as NewsPushTopicMapper names the topics) whose pushes it offers.
 */
enum class PushNotificationTopic(val ressortName: String, val section: String) {
    POLITIK("Politik", "news_push_politics"),
    FINANZEN("Finanzen", "news_push_finance"),
    BOERSE("Börse", "news_push_stock_market"),
    WISSEN("Wissen", "news_push_knowledge"),
    GESUNDHEIT("Gesundheit", "news_push_health"),
    KULTUR("Kultur", "news_push_culture"),
    PANORAMA("Panorama", "news_push_panorama"),
    SPORT("Sport", "news_push_sport"),
    DIGITAL("Digital", "news_push_digital"),
    REISEN("Reisen", "news_push_travel"),
    AUTO("Auto", "news_push_auto"),
    IMMOBILIEN("Immobilien", "news_push_real_estate"),
    FAMILIE("Familie", "news_push_family"),
    DEALS("Deals", "news_push_deals"),
    PERSPEKTIVEN("Perspektiven", "news_push_perspectives"),
    EARTH("Earth", "news_push_climate");

    companion object {
        fun findByRessortName(ressortName: String?): PushNotificationTopic? =
            entries.firstOrNull { it.ressortName.equals(ressortName, ignoreCase = true) }
    }
}
