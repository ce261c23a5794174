package de.obvovan.focus.data.network.env

/**
 * The Escenic environments offered by the geek environment switcher (settings.geek.retrofit_env),
 * which stores the chosen one's name under "prefs_escenic_host_env".
 */
enum class EscenicHostEnv {
    DEV,
    STAGE,
    PROD;

    companion object {
        /**
         * Returns null instead of throwing when the string is not an exact constant name.
         */
        fun valueOfOrNull(valueToParse: String): EscenicHostEnv? {
            return try {
                valueOf(valueToParse)
            } catch (exception: Exception) {
                null
            }
        }
    }
}
