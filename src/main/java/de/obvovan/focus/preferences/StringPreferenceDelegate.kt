/*
 * String delegate that stores and reads one value under its key, writing defaultValue only through
 * persistDefaultValue when the base class finds the key absent.
 */
package de.obvovan.focus.preferences

import androidx.core.content.edit
import kotlin.reflect.KProperty

class StringPreferenceDelegate(
    key: String,
    private val defaultValue: String = "",
    commitOnChange: Boolean = false
) :PreferenceDelegate<String>(key, commitOnChange) {

    override fun persistDefaultValue() {
        // commitOnChange chooses commit over apply for this default write and for setValue.
        sharedPreferences.edit(commit = commitOnChange) {
            putString(key, defaultValue)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        sharedPreferences.edit(commit = commitOnChange) { putString(key, value) }
    }

    /**
     * defaultValue is non-null, so a missing key returns it instead of null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        sharedPreferences.getString(key, defaultValue)!!

}
