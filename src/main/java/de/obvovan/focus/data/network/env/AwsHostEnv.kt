/*
 * Lists the two backend environments by base URL, with PROD as the default and a lookup from a
 * constant name.
 */
package de.obvovan.focus.data.network.env

enum class AwsHostEnv(val host: String) {
    DEV("https://api-dev.service.example/"),
    PROD("https://api.service.example/");

    fun getVisualName(): String {
        return "$name ($host)"
    }

    companion object {
        /**
         * valueOf matches the exact, case-sensitive constant name such as "DEV", not the host URL,
         * so any other string yields null.
         */
        fun valueOfOrNull(valueToParse: String): AwsHostEnv? {
            return try {
                return valueOf(valueToParse)
            } catch (exception: Exception) {
                null
            }
        }

        fun getDefaultEnv(): AwsHostEnv {
            return PROD
        }
    }
}
