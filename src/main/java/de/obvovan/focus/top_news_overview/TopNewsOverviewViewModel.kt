/*
 * Chooses the top-news overview variant: a deep-link value from VariantSettings wins over remote
 * config, and the chosen string maps to one of four variants.
 */
package de.obvovan.focus.top_news_overview

import androidx.lifecycle.ViewModel

import de.obvovan.focus.remote_config.TopNewsOverviewRemoteConfig
import de.obvovan.focus.top_news_overview.variant_settings.VariantSettings

class TopNewsOverviewViewModel : ViewModel() {

    /**
     * Null, empty or whitespace-only deep-link values fall back to remote config, and unknown
     * strings such as "top_news_overview_v4" yield the default.
     */
    fun getTopNewsOverviewVariant(): TopNewsOverviewVariant = when (VariantSettings.deepLinkType.takeIf { !it.isNullOrBlank() }
        ?: TopNewsOverviewRemoteConfig().getTopNewsOverviewVariant()) {
        "top_news_overview_v1" -> TopNewsOverviewVariant.TopNewsOverviewV1
        "top_news_overview_v2" -> TopNewsOverviewVariant.TopNewsOverviewV2
        "top_news_overview_v3" -> TopNewsOverviewVariant.TopNewsOverviewV3
        else -> TopNewsOverviewVariant.TopNewsOverviewDefault
    }

    companion object
}
