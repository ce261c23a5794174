package de.obvovan.focus.video.article.util

import de.obvovan.focus.util.remote_config.BaseRemoteConfig

/**
 * The preroll settings of the remote config (the keys of the tag-manager generation,
 * [VideoPlayerConfiguration]). The values are read once at construction.
 */
class VideoPlayerConfig : BaseRemoteConfig() {
    val preRollMessage = getString("pre_roll_message")
    val preRollFrequencyCapMinutes = getLong("pre_roll_frequency_cap_in_minutes")
}
