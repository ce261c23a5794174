/*
 * Decides whether the silent-night period stored in the default shared preferences covers the
 * current moment. An enable flag is checked first. The begin and end time strings, with defaults
 * from string resources, are split into hour and minute by SilentNightPreference and placed on
 * today's date to compare with now.
 */
package de.obvovan.focus.settings.silent_night

import android.content.Context
import androidx.preference.PreferenceManager
import de.obvovan.focus.R
import java.util.Calendar
import java.util.GregorianCalendar

object SilentNightPreferenceHelper {

    @JvmStatic
    fun isSilentNightActive(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val silentNightEnabled = sharedPreferences.getBoolean(
            context.getString(R.string.prefs_news_push_notification_silent_night_enable_key),
            false
        )

        // When the feature is disabled, the time preferences are never read.
        if (!silentNightEnabled) return false

        val begin = sharedPreferences.getString(
            context.getString(R.string.prefs_news_push_notification_silent_night_begin_key),
            context.getString(R.string.prefs_notification_silent_night_default_begin_time)
        )
        val end = sharedPreferences.getString(
            context.getString(R.string.prefs_news_push_notification_silent_night_end_key),
            context.getString(R.string.prefs_notification_silent_night_default_end_time)
        )

        val beginHour = SilentNightPreference.getHour(begin!!)
        val beginMinute = SilentNightPreference.getMinute(begin)
        val endHour = SilentNightPreference.getHour(end!!)
        val endMinute = SilentNightPreference.getMinute(end)

        val now = GregorianCalendar()
        val beginTime = GregorianCalendar(
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH),
            beginHour,
            beginMinute
        )
        val endTime = GregorianCalendar(
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH),
            endHour,
            endMinute
        )
        // If the period spans midnight, for example 22:00 to 06:00, then 23:30 and 05:00 match but
        // 07:00 does not, and both bounds count as inside. Otherwise both bounds count as outside,
        // so equal begin and end times never match.
        return when {
            // Begin later than end: the silent period spans midnight
            beginTime.after(endTime) ->
                !now.after(endTime) || !now.before(beginTime)
            else ->
                now.before(endTime) && now.after(beginTime)
        }
    }
}
