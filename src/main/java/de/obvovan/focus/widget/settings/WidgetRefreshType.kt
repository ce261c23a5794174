package de.obvovan.focus.widget.settings

import android.app.AlarmManager
import androidx.annotation.StringRes
import de.obvovan.focus.R

/**
 * How often a widget reloads its articles. MANUEL_REFRESH sets no alarm: the widget refreshes when
 * it is set up and when its refresh button is tapped. Stored by name in the widget database.
 */
enum class WidgetRefreshType(val timeInMillis: Long, @StringRes val titleResId: Int) {
    MANUEL_REFRESH(0L, R.string.widget_refresh_manual),
    EVERY_FIFTEEN_MINUTES(AlarmManager.INTERVAL_FIFTEEN_MINUTES, R.string.widget_refresh_fifteen_minutes),
    EVERY_HALF_HOUR(AlarmManager.INTERVAL_HALF_HOUR, R.string.widget_refresh_half_hour),
    EVERY_HOUR(AlarmManager.INTERVAL_HOUR, R.string.widget_refresh_hour),
}
