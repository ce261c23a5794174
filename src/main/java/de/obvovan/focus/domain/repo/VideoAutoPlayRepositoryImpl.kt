/*
 * Holds the video autoplay settings. Remote config decides whether the autoplay settings are
 * enabled. The user's preference and the alert flags persist in shared preferences. The
 * close-button counter is kept only in memory. Changing the preference also reports it as an
 * analytics user property.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.repo.VideoAutoPlayRepository
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager

class VideoAutoPlayRepositoryImpl(
    private val sharedPrefsManager: SharedPrefsManager,
    private val remoteConfigManager: RemoteConfigManager,
) : VideoAutoPlayRepository {

    /**
     * Starts at zero for each instance and is not persisted. The repository never changes it on
     * its own; only the setter below does.
     */
    private var autoPlayCloseButtonSessionCounter: Int = 0

    override fun getAutoPlaySettingsEnabled(): Boolean =
        remoteConfigManager.getAutoPlaySettings().enabled

    override fun getAutoPlayPreference(): VideoAutoPlayPreference =
        sharedPrefsManager.videoAutoPlayPreference

    override fun setAutoPlayPreference(preference: VideoAutoPlayPreference) {
        // The analytics value is "false" only for DISABLED, so every other preference reports
        // "true". It is sent before the preference is stored.
        UserPropertiesManager.setPropertyLocalAndInFirebaseAnalytics(
            "autoplay_enabled",
            if (preference == VideoAutoPlayPreference.DISABLED) "false" else "true"
        )
        sharedPrefsManager.videoAutoPlayPreference = preference
    }

    override fun setFirebaseDialogProperty(propertyValue: String) {
        // The dialog value goes only to Firebase Analytics, through setPropertyInFirebaseAnalytics
        // rather than the local-and-Firebase call used for autoplay_enabled. The value is passed
        // on unchanged.
        UserPropertiesManager.setPropertyInFirebaseAnalytics("autoplay_dialog", propertyValue)
    }

    override fun getAutoPlayFirstAlertSeen(): Boolean =
        sharedPrefsManager.isVideoAutoPlayAlertSeen

    override fun setAutoPlayFirstAlertSeen(seen: Boolean) {
        sharedPrefsManager.isVideoAutoPlayAlertSeen = seen
    }

    override fun getAutoPlayCloseButtonSessionCounter(): Int = autoPlayCloseButtonSessionCounter

    override fun setAutoPlayCloseButtonSessionCounter(autoPlayCloseButtonSessionCounter: Int) {
        this.autoPlayCloseButtonSessionCounter = autoPlayCloseButtonSessionCounter
    }

    override fun getAutoPlayAlertDontAskAgain(): Boolean =
        sharedPrefsManager.videoAutoPlayAlertDontAskAgain

    override fun setAutoPlayAlertDontAskAgain(dontAskAgain: Boolean) {
        sharedPrefsManager.videoAutoPlayAlertDontAskAgain = dontAskAgain
    }
}
