/*
 * Decides whether the user's quiet period applies right now, using an on/off flag and begin and
 * end times kept as strings in the default shared preferences. Both times are placed on today's
 * date and compared with the current moment, which covers both same-day periods and periods that
 * span midnight.
 */
package de.obvovan.focus.preferences.silent_night;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.obvovan.focus.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SilentNightPreferenceHelper {
    public static boolean isSilentNightActive(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // When the switch is off, the stored times are never read.
        final boolean isActivated = sharedPreferences.getBoolean(context.getString(R.string.settings_silentnight_activate_key), false);

        boolean isActive;

        if (!isActivated) {
            isActive = false;
        } else {
            final String start = sharedPreferences.getString(context.getString(R.string.settings_silentnight_begin_key), context.getString(R.string.settings_silentnight_begin_dafault));
            final String end = sharedPreferences.getString(context.getString(R.string.settings_silentnight_end_key), context.getString(R.string.settings_silentnight_end_default));

            final int startHour = TimePickerPreference.getHour(start);
            final int startMinute = TimePickerPreference.getMinute(start);
            final int endHour = TimePickerPreference.getHour(end);
            final int endMinute = TimePickerPreference.getMinute(end);

            final GregorianCalendar now = new GregorianCalendar();
            // Both bounds are built on today's date with minute precision, while now keeps
            // seconds.
            final GregorianCalendar startCalendar = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), startHour, startMinute);
            final GregorianCalendar endCalendar = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), endHour, endMinute);

            // Example: begin 22:00 and end 06:00 puts start after end, so 23:30 or 05:00 is active
            // and 12:00 is not. Boundaries are inclusive in this branch.
            if (startCalendar.after(endCalendar)) {
                // the silent period spans midnight
                isActive = !now.after(endCalendar) || !now.before(startCalendar);
            } else {
                // The bounds here are exclusive, so exactly 08:00 is not active for 08:00 to
                // 17:00. If begin equals end, nothing is ever active.
                isActive = now.before(endCalendar) && now.after(startCalendar);
            }
        }

        return isActive;
    }
}
