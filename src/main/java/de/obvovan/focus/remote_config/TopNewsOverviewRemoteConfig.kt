package de.obvovan.focus.remote_config

import de.obvovan.focus.util.remote_config.BaseRemoteConfig

/**
 * Which card the top news of the home overview are shown in: "top_news_overview_v1", "_v2" or
 * "_v3"; anything else keeps the plain teasers.
 */
class TopNewsOverviewRemoteConfig : BaseRemoteConfig() {

    fun getTopNewsOverviewVariant(): String = getString("top_news_overview_variant")
}
