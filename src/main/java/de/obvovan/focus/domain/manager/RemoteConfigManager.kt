/*
 * Gives the app one place to read remotely supplied settings. Each getter asks one injected source
 * and, when that source yields null, builds a hard-coded default inline. Nothing is cached here,
 * and no state is shared between getters. Every call reads its source again and creates a new
 * fallback object, so the getters need no call order. Two getters add no default of their own: the
 * push channel lookup returns the source's answer, null included, and the news configuration is
 * returned exactly as its source gives it.
 */
package de.obvovan.focus.domain.manager

import de.obvovan.focus.domain.model.AdSlotSizeModel
import de.obvovan.focus.domain.model.AdSlotsPositioningConfiguration
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.FocusPlusConfiguration
import de.obvovan.focus.domain.model.MyNewsConfiguration
import de.obvovan.focus.domain.model.TrackArticleWebViewUrlConfiguration
import de.obvovan.focus.domain.remote_config.AppRatingRemoteConfig
import de.obvovan.focus.overview.widget.data.WidgetsPositionsRemoteConfig
import de.obvovan.focus.remote_config.AdSlotsPositioningRemoteConfig
import de.obvovan.focus.remote_config.AutoPlayRemoteConfig
import de.obvovan.focus.remote_config.GeekToolsRemoteConfig
import de.obvovan.focus.remote_config.MyNewsRemoteConfig
import de.obvovan.focus.remote_config.PushNotificationRemoteConfig
import de.obvovan.focus.remote_config.RatingWidgetRemoteConfig
import de.obvovan.focus.remote_config.SportLiveRemoteConfig
import de.obvovan.focus.remote_config.TeaserStyleRemoteConfig
import de.obvovan.focus.remote_config.TrackArticleUrlWebViewRemoteConfig
import de.obvovan.focus.remote_config.widget.FocusPlusRemoteConfig
import de.obvovan.focus.remote_config.widget.SportWidgetRemoteConfig

/**
 * Sources enter only through the constructor, so replacing one in a test changes only the getters
 * that read that source.
 */
class RemoteConfigManager(
    private val sportWidgetRemoteConfig: SportWidgetRemoteConfig,
    private val widgetsPositionsRemoteConfig: WidgetsPositionsRemoteConfig,
    private val sportLiveRemoteConfig: SportLiveRemoteConfig,
    private val pushNotificationRemoteConfig: PushNotificationRemoteConfig,
    private val myNewsConfiguration: MyNewsRemoteConfig,
    private val geekToolsRemoteConfig: GeekToolsRemoteConfig,
    private val focusPlusRemoteConfig: FocusPlusRemoteConfig,
    private val trackArticleUrlWebViewRemoteConfig: TrackArticleUrlWebViewRemoteConfig,
    private val appRatingWidgetConfig: AppRatingRemoteConfig,
    private val ratingWidgetConfig: RatingWidgetRemoteConfig,
    private val adSlotsPositioningRemoteConfig: AdSlotsPositioningRemoteConfig,
    private val teaserStyleRemoteConfig: TeaserStyleRemoteConfig,
    private val autoPlayRemoteConfig: AutoPlayRemoteConfig,
) {

    /**
     * Reads the source's autoplay settings at each call, with no copy kept here.
     */
    fun getAutoPlaySettings(): AutoPlayRemoteConfig.RemoteConfig {
        // The fallback turns autoplay off for premium users and passes an empty capabilities
        // string.
        return autoPlayRemoteConfig.autoPlayConfig ?: AutoPlayRemoteConfig.RemoteConfig(
            isPremiumUserUseAutoplay = false,
            autoPlayDeviceCapabilities = ""
        )
    }

    /**
     * Uses the source's rating settings when it has them, otherwise a three-value default.
     */
    fun getAppRatingConfig(): AppRatingRemoteConfig.RemoteConfig {
        // The default's values are passed by position, so their meaning follows the constructor's
        // parameter order. Reordering that constructor would silently change this fallback.
        return appRatingWidgetConfig.getConfig()
            ?: AppRatingRemoteConfig.RemoteConfig(0, 120, false)
    }

    /**
     * Returns the rating widget settings, or a default whose widget flag is false.
     */
    fun gerRatingWidgetConfig(): RatingWidgetRemoteConfig.RatingWidgetConfig {
        // This fallback also passes positional values, false, 10 and 21, so it is tied to the
        // parameter order of RatingWidgetConfig in the same way.
        return ratingWidgetConfig.config
            ?: RatingWidgetRemoteConfig.RatingWidgetConfig(false, 10, 21)
    }

    /**
     * Picks the teaser style from the source, or a small style when none is set.
     */
    fun getTeaserStyle(): TeaserStyleRemoteConfig.TeaserStyleConfig {
        // The fallback leaves its second field null, so callers must handle null there even when
        // no remote value exists.
        return teaserStyleRemoteConfig.teaserStyleConfig
            ?: TeaserStyleRemoteConfig.TeaserStyleConfig("small", null)
    }

    /**
     * Returns the enable code for the tool screens and never returns null.
     */
    fun getGeekToolsEnableCode(): String {
        // Only a null from the source selects this fixed five-character code. Any other string,
        // including an empty one, is returned unchanged.
        return geekToolsRemoteConfig.geekToolsEnableCode() ?: "00000"
    }

    /**
     * Returns the competitions shown in the live sport area.
     */
    fun getSportLiveCompetitionsEnabled(): List<CompetitionType> {
        // Only null triggers the five-competition default. An empty list from the source is
        // returned as is, so the result can be empty.
        return sportLiveRemoteConfig.sportLiveConfig
            ?: listOf(
                CompetitionType.BUNDESLIGA,
                CompetitionType.BUNDESLIGA2,
                CompetitionType.CHAMPIONS_LEAGUE,
                CompetitionType.DFB_POKAL,
                CompetitionType.EUROPA_LEAGUE
            )
    }

    /**
     * Looks up a push channel id for the given environment name.
     */
    fun getCleverPushChannelIdByEnvironment(environment: String): String? {
        // The source's answer is passed through with no default, so the caller has to handle a
        // null result.
        return pushNotificationRemoteConfig.getCleverPushChannelIdByEnvironment(
            environment = environment
        )
    }

    /**
     * Returns the news configuration with no fallback built here.
     */
    fun getMyNewsConfig(): MyNewsConfiguration {
        // The non-null return type means the source itself must always provide a configuration.
        return myNewsConfiguration.getMyNewsConfig()
    }

    /**
     * Returns the premium offer settings, or a built-in offer when the source has none.
     */
    fun getFocusPlusConfiguration(): FocusPlusConfiguration {
        // The fallback turns the tab off but still fills every text and link field, so no field of
        // the default is null.
        return focusPlusRemoteConfig.getFocusPlusRemoteConfig() ?: FocusPlusConfiguration(
            tabEnabled = false,
            widgetText1 = "Probeabo 1€",
            widgetText2 = "für 4 Wochen!",
            buttonText = "Jetzt testen!",
            url = "https://www.magazine.example/premium"
        )
    }

    /**
     * Returns the settings for tracking article web view URLs.
     */
    fun getTrackArticleWebViewUrlConfiguration(): TrackArticleWebViewUrlConfiguration {
        // Without a source value, the configuration is built from a single positional false.
        return trackArticleUrlWebViewRemoteConfig.trackArticleUrlWebViewConfig
            ?: TrackArticleWebViewUrlConfiguration(false)
    }

    /**
     * Returns the source's ad layout when present, otherwise eleven built-in slots. Five slots
     * carry size lists. The other six set only type, position and lazy loading, leaving their
     * other fields to the constructor's defaults. Only the first slot has a null position, an
     * inventory code and lazy loading turned off.
     */
    fun getAdSlotsPositioningConfiguration(): AdSlotsPositioningConfiguration {
        // List order is not position order. Sorted by position, the fallback slots run 0 hor_1, 5
        // hor_2, 14, 21 hor_3, 27, 33 hor_4, then 40, 45, 49 and 53 for the remaining sizeless
        // slots. Code that placed slots by list index would get a different sequence. Sizes inside
        // a slot are not sorted either: hor_4 lists 320 by 480 before 300 by 600. Two size lists
        // end with a 1 by 1 entry. The last, unnamed argument is an empty string.
        return adSlotsPositioningRemoteConfig.adSlotPositionConfig
            ?: AdSlotsPositioningConfiguration(
                adSlots = listOf(
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "hor_0",
                        position = null,
                        sizes = listOf(
                            AdSlotSizeModel(width = 320, height = 50),
                        ),
                        inventoryCode = "fol_androidphone_home_homepage_hor_0",
                        lazyloading = false
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "hor_1",
                        position = 0,
                        sizes = listOf(
                            AdSlotSizeModel(width = 320, height = 50),
                            AdSlotSizeModel(width = 320, height = 75),
                            AdSlotSizeModel(width = 320, height = 150),
                        ),
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "hor_2",
                        position = 5,
                        sizes = listOf(
                            AdSlotSizeModel(width = 320, height = 50),
                            AdSlotSizeModel(width = 320, height = 75),
                            AdSlotSizeModel(width = 320, height = 150),
                            AdSlotSizeModel(width = 300, height = 250),
                            AdSlotSizeModel(width = 300, height = 600),
                            AdSlotSizeModel(width = 320, height = 480),
                            AdSlotSizeModel(width = 1, height = 1),
                        ),
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "hor_3",
                        position = 21,
                        sizes = listOf(
                            AdSlotSizeModel(width = 320, height = 50),
                            AdSlotSizeModel(width = 320, height = 75),
                            AdSlotSizeModel(width = 320, height = 150),
                            AdSlotSizeModel(width = 300, height = 250),
                            AdSlotSizeModel(width = 1, height = 1),
                        ),
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "hor_4",
                        position = 33,
                        sizes = listOf(
                            AdSlotSizeModel(width = 320, height = 50),
                            AdSlotSizeModel(width = 320, height = 75),
                            AdSlotSizeModel(width = 320, height = 150),
                            AdSlotSizeModel(width = 300, height = 250),
                            AdSlotSizeModel(width = 320, height = 480),
                            AdSlotSizeModel(width = 300, height = 600),
                        ),
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "outbrain_1",
                        position = 14,
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "outbrain_2",
                        position = 27,
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "outbrain_3",
                        position = 40,
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "outbrain_4",
                        position = 45,
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "outbrain_5",
                        position = 49,
                        lazyloading = true
                    ),
                    AdSlotsPositioningConfiguration.AdSlot(
                        type = "outbrain_6",
                        position = 53,
                        lazyloading = true
                    )
                ),
                ""
            )
    }
}
