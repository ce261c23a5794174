/*
 * Reads the video ad blocker detector settings from remote config once, at construction: the
 * on/off switch, cache and delay times in milliseconds, and the dialog text.
 */
package de.obvovan.focus.video.article.ad_blocker_detector

import de.obvovan.focus.util.remote_config.BaseRemoteConfig

class VideoAdBlockerDetectorConfig : BaseRemoteConfig() {
    val isAdBlockerDetectorEnabled = getBoolean("video_ad_blocker_detector_enabled")
    val adBlockerDetectorResultCacheMillis = getLong("video_ad_blocker_detector_result_cache_millis")
    val adBlockerDetectorCheckDelayMillis = getLong("video_ad_blocker_check_delay_millis")
    val adBlockerDetectorDialogMessage = getString("video_ad_blocker_detector_dialog_message")
}
