package de.obvovan.focus.util.net

/**
 * A Gson-read class whose Kotlin properties Gson may leave null despite their types: after
 * reading, GsonKotlinPropertyCheckTypeAdapterFactory calls checkProperties, which throws when a
 * required property is missing.
 */
interface GsonKotlinPropertyCheck {
    @Throws(IllegalArgumentException::class)
    fun checkProperties()
}
