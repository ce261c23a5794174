/*
 * Lists three content host environments, each a base URL with no trailing slash, with PROD as the
 * default.
 */
package de.obvovan.focus.data.network.env

enum class CtfHostEnv(val host: String) {
    DEV("https://dev.news.example"),
    STAGE("https://stage.news.example"),
    PROD("https://news.example");

    fun getVisualName(): String {
        return "$name ($host)"
    }

    companion object {
        fun valueOfOrNull(valueToParse: String): CtfHostEnv? {
            return try {
                return valueOf(valueToParse)
            } catch (exception: Exception) {
                // Unlike the other lookups, a failed parse is printed before null is returned.
                exception.printStackTrace()
                null
            }
        }

        fun getDefaultEnv(): CtfHostEnv {
            return PROD
        }
    }
}
