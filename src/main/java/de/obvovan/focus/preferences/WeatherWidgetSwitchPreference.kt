/*
 * Settings switch that signals a weather widget change on the event bus whenever it is toggled,
 * without passing the new state.
 */
package de.obvovan.focus.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.lifecycleScope
import androidx.preference.SwitchPreference
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.overview.filter.chip_filter.events.WeatherWidgetStatusChangeEvent
import de.obvovan.focus.settings.main.SettingsActivity
import kotlinx.coroutines.launch

class WeatherWidgetSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchPreference(context, attrs) {
    init {
        // The new value is ignored; returning true lets the switch persist it.
        setOnPreferenceChangeListener { _, _ ->
            sendWidgetUpdateEvent()
            true
        }
    }

    private fun sendWidgetUpdateEvent() {
        // Published on the SettingsActivity lifecycle scope; any other host context sends no
        // event.
        val settingsActivity = context as? SettingsActivity
        settingsActivity?.lifecycleScope?.launch {
            EventBus.publish(WeatherWidgetStatusChangeEvent())
        }
    }
}
