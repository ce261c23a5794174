/*
 * Holds the video autoplay choice. fromString matches names case-insensitively, so
 * "wifi_only_enabled" yields WIFI_ONLY_ENABLED, and it returns null for null or unknown text.
 */
package de.obvovan.focus.domain.model

enum class VideoAutoPlayPreference {
    ALWAYS_ENABLED ,
    DISABLED,
    WIFI_ONLY_ENABLED;

    companion object {
        fun fromString(preference: String?): VideoAutoPlayPreference? {
            return preference?.let {
                entries.firstOrNull {
                    it.name.equals(preference, ignoreCase = true)
                }
            }
        }
    }
}
