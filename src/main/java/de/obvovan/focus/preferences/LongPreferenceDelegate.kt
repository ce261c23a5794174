/*
 * Long counterpart of the Int delegate: getValue returns the stored Long, or defaultValue when the
 * key is missing, and persistDefaultValue is the hook the base class calls only when the key is
 * not yet present.
 */
package de.obvovan.focus.preferences

import androidx.core.content.edit
import kotlin.reflect.KProperty

class LongPreferenceDelegate(
    key: String,
    private val defaultValue: Long = 0L,
    commitOnChange: Boolean = false
) : PreferenceDelegate<Long>(key, commitOnChange) {

    override fun persistDefaultValue() {
        // commitOnChange decides commit versus apply for the default write and for setValue.
        sharedPreferences.edit(commit = commitOnChange) {
            putLong(key, defaultValue)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        sharedPreferences.edit(commit = commitOnChange) { putLong(key, value) }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
        sharedPreferences.getLong(key, defaultValue)

}
