package de.obvovan.focus.ui.screen.video_auto_play_settings

import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import de.obvovan.focus.domain.remote_config.AppRatingRemoteConfig
import de.obvovan.focus.domain.repo.VideoAutoPlayRepositoryImpl
import de.obvovan.focus.overview.widget.data.WidgetsPositionsRemoteConfig
import de.obvovan.focus.remote_config.*
import de.obvovan.focus.remote_config.widget.FocusPlusRemoteConfig
import de.obvovan.focus.remote_config.widget.SportWidgetRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoAutoPlaySettingsViewModelTest {

    /** The repository as the app's component builds it. */
    private fun repository() = VideoAutoPlayRepositoryImpl(
        SharedPrefsManager(ApplicationProvider.getApplicationContext(), Moshi.Builder().build()),
        RemoteConfigManager(SportWidgetRemoteConfig(), WidgetsPositionsRemoteConfig(), SportLiveRemoteConfig(), PushNotificationRemoteConfig(), MyNewsRemoteConfig(), GeekToolsRemoteConfig(), FocusPlusRemoteConfig(), TrackArticleUrlWebViewRemoteConfig(), AppRatingRemoteConfig(), RatingWidgetRemoteConfig(), AdSlotsPositioningRemoteConfig(), TeaserStyleRemoteConfig(), AutoPlayRemoteConfig()),
    )

    @Test
    fun choiceIsStoredForTheWebArticle() {
        val viewModel = VideoAutoPlaySettingsViewModel(repository())

        viewModel.onSwitchCheckedChange(VideoAutoPlayPreference.WIFI_ONLY_ENABLED)

        assertEquals(VideoAutoPlayPreference.WIFI_ONLY_ENABLED, viewModel.autoPlayPreference.value)
        assertEquals(VideoAutoPlayPreference.WIFI_ONLY_ENABLED, repository().getAutoPlayPreference())
    }
}
