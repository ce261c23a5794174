/*
 * Settings switch that, when toggled, publishes its new Boolean state on the event bus from the
 * hosting SettingsActivity's lifecycle scope.
 */
package de.obvovan.focus.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.lifecycleScope
import androidx.preference.SwitchPreference
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.overview.filter.chip_filter.events.StockWidgetStatusChangeEvent
import de.obvovan.focus.settings.main.SettingsActivity
import kotlinx.coroutines.launch

class StockWidgetSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchPreference(context, attrs) {
    init {
        setOnPreferenceChangeListener { _, newValue ->
            when (newValue) {
                is Boolean -> sendWidgetUpdateEvent(newValue)
                else -> Unit
            }
            // Always accepts the change, so the switch persists it even if no event is sent.
            true
        }
    }

    private fun sendWidgetUpdateEvent(enabled: Boolean) {
        // Outside a SettingsActivity the cast yields null and nothing is published.
        val settingsActivity = context as? SettingsActivity
        settingsActivity?.lifecycleScope?.launch {
            EventBus.publish(StockWidgetStatusChangeEvent(enabled))
        }
    }

}
