/*
 * Lists the theme choices. valueOfOrNull maps an exact, case-sensitive constant name to its
 * constant and returns null for any other string.
 */
package de.obvovan.focus.ui.theme

enum class ThemeType {
    LIGHT,
    DARK,
    DEFAULT,
    UNDEFINED;

    companion object {
        fun valueOfOrNull(valueToParse: String): ThemeType? {
            return try {
                valueOf(valueToParse)
            } catch (e: Exception) {
                null
            }
        }
    }
}
