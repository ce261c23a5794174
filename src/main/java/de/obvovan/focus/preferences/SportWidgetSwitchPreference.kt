/*
 * Settings switch whose state lives in a DataStore-backed wrapper: toggling writes the new Boolean
 * there, and attaching reloads the checked state from it.
 */
package de.obvovan.focus.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.domain.manager.DataStorePrefsWrapper

class SportWidgetSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    SwitchPreference(context, attrs) {

    private val dataStorePrefsWrapper: DataStorePrefsWrapper

    init {
        // Resolved through the application-level Hilt entry point rather than constructor
        // injection.
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(context, AppModule.DataStorePrefsEntryPoint::class.java)
        dataStorePrefsWrapper = DataStorePrefsWrapper(hiltEntryPoint.dataStorePrefsManager)

        onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            if (newValue is Boolean) {
                dataStorePrefsWrapper.setSportWidgetEnabled(newValue)
            }
            // Returning true accepts every change, so the switch still updates even when a
            // non-Boolean value skips the DataStore write.
            true
        }
    }

    override fun onAttached() {
        super.onAttached()
        this.isChecked = dataStorePrefsWrapper.isSportWidgetEnabled()
    }
}
