/*
 * Names the two notification environments, each with a lowercase key, and parses them by constant
 * name.
 */
package de.obvovan.focus.data.network.env

enum class CleverPushNotificationEnv(val key: String) {
    STAGE("stage"),
    LIVE("live");

    companion object {
        fun valueOfOrNull(valueToParse: String): CleverPushNotificationEnv? {
            return try {
                // Only "STAGE" or "LIVE" parse; the key "stage" throws and so yields null.
                return valueOf(valueToParse)
            } catch (exception: Exception) {
                null
            }
        }
    }
}
