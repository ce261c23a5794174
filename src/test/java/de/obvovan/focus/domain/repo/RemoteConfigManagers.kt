package de.obvovan.focus.domain.repo

import de.obvovan.focus.domain.manager.RemoteConfigManager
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

/** The RemoteConfigManager the Dagger component builds, over the remote-config stand-in. */
fun remoteConfigManager() = RemoteConfigManager(
    SportWidgetRemoteConfig(), WidgetsPositionsRemoteConfig(), SportLiveRemoteConfig(),
    PushNotificationRemoteConfig(), MyNewsRemoteConfig(), GeekToolsRemoteConfig(), FocusPlusRemoteConfig(),
    TrackArticleUrlWebViewRemoteConfig(), AppRatingRemoteConfig(), RatingWidgetRemoteConfig(),
    AdSlotsPositioningRemoteConfig(), TeaserStyleRemoteConfig(), AutoPlayRemoteConfig(),
)
