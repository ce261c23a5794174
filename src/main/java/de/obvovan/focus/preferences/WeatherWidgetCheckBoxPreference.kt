/*
 * Checkbox preference that publishes a WeatherWidgetStatusChangeEvent without the new value on
 * every change. It accepts every change and launches the publish from the hosting
 * SettingsActivity's lifecycle scope.
 */
package de.obvovan.focus.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.overview.filter.chip_filter.events.WeatherWidgetStatusChangeEvent
import de.obvovan.focus.settings.main.SettingsActivity
import kotlinx.coroutines.launch

class WeatherWidgetCheckBoxPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CheckBoxPreference(context, attrs) {

    init {
        setOnPreferenceChangeListener { _, _ ->
            sendWidgetUpdateEvent()
            true
        }
    }

    private fun sendWidgetUpdateEvent() {
        // With a context other than SettingsActivity, the safe calls skip the launch entirely.
        val activity = context as? SettingsActivity
        // The coroutine is tied to the activity's lifecycle, so an unfinished publish is cancelled
        // if the activity is destroyed.
        activity?.lifecycleScope?.launch {
            EventBus.publish(
                WeatherWidgetStatusChangeEvent()
            )
        }
    }
}
