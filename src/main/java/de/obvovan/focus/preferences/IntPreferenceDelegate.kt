/*
 * Property delegate that reads and writes one Int under its key in the base class's
 * SharedPreferences, falling back to defaultValue when the key is absent; commitOnChange picks
 * commit over apply for every write.
 */
package de.obvovan.focus.preferences

import androidx.core.content.edit
import kotlin.reflect.KProperty

class IntPreferenceDelegate(
    key: String,
    private val defaultValue: Int = 0,
    commitOnChange: Boolean = false
) : PreferenceDelegate<Int>(key, commitOnChange) {

    override fun persistDefaultValue() {
        sharedPreferences.edit(commit = commitOnChange) {
            putInt(key, defaultValue)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        sharedPreferences.edit(commit = commitOnChange) { putInt(key, value) }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
        sharedPreferences.getInt(key, defaultValue)

}
