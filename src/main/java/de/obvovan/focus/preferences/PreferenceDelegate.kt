/*
 * Base for typed SharedPreferences property delegates; subclasses supply reads, writes and the
 * default write. applyCustomSharedPreferences must precede applyDefaultValuePersistenceIfEmpty and
 * any access, since the preferences instance is fixed on first use.
 */
package de.obvovan.focus.preferences

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import kotlin.properties.ReadWriteProperty

abstract class PreferenceDelegate<T>(
    protected val key: String,
    protected val commitOnChange: Boolean
) : ReadWriteProperty<Any?, T> {

    companion object {
        /**
         * Read when the class first initializes, so the application instance must exist by then.
         */
        private val application: Application = FolApplication.instance
    }

    private var customPreferences: SharedPreferences? = null

    // Falls back to the default preferences when no custom ones were applied
    protected val sharedPreferences: SharedPreferences by lazy {
        customPreferences ?: PreferenceManager.getDefaultSharedPreferences(application)
    }

    fun applyCustomSharedPreferences(customPreferences: SharedPreferences?): PreferenceDelegate<T> {
        this.customPreferences = customPreferences
        return this
    }

    fun applyDefaultValuePersistenceIfEmpty(): PreferenceDelegate<T> {
        // A stored value is kept; only an absent key gets the default.
        if (sharedPreferences.contains(key)) return this
        persistDefaultValue()
        return this;
    }


    protected abstract fun persistDefaultValue()

}
