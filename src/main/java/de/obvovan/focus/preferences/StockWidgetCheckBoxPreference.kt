/*
 * Checkbox preference that publishes a StockWidgetStatusChangeEvent carrying the new checked state
 * on the EventBus whenever its value changes to a Boolean. The event is sent from the hosting
 * activity's lifecycle scope.
 */
package de.obvovan.focus.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.overview.filter.chip_filter.events.StockWidgetStatusChangeEvent
import de.obvovan.focus.settings.main.SettingsActivity
import kotlinx.coroutines.launch

class StockWidgetCheckBoxPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CheckBoxPreference(context, attrs) {

    init {
        setOnPreferenceChangeListener { _, newValue ->
            if (newValue is Boolean) {
                sendWidgetUpdateEvent(newValue)
            }
            // Returning true lets the preference accept and store the new value, including
            // non-Boolean ones.
            true
        }
    }

    private fun sendWidgetUpdateEvent(isActive: Boolean) {
        // Only a SettingsActivity context yields a scope, so with any other context no event is
        // sent.
        val activity = context as? SettingsActivity
        activity?.lifecycleScope?.launch {
            EventBus.publish(StockWidgetStatusChangeEvent(isActive))
        }
    }
}
