package de.obvovan.focus.preferences

import androidx.core.content.edit
import kotlin.reflect.KProperty

class BooleanPreferenceDelegate(
    key: String,
    private val defaultValue: Boolean = false,
    commitOnChange: Boolean = false
) : PreferenceDelegate<Boolean>(key, commitOnChange) {

    override fun persistDefaultValue() {
        // commitOnChange chooses commit over apply for this default write.
        sharedPreferences.edit(commit = commitOnChange) {
            putBoolean(key, defaultValue)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // Written with commit when commitOnChange is set, otherwise with apply.
        sharedPreferences.edit(commit = commitOnChange) { putBoolean(key, value) }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

}
