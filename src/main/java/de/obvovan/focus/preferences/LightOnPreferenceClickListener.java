/*
 * Records analytics for the two light-layout switches, namely the layout itself and its info
 * dialog, with a label that tells them apart. A click counts as handled only when the preference
 * is a checkbox or switch with one of these two keys.
 */
package de.obvovan.focus.preferences;

import android.content.Context;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.LightSettingsClicked;

class LightOnPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final String leanLayoutEnableKey;
    private final String leanLayoutDialogEnableKey;

    /**
     * The keys are read from resources once, when the listener is built, so each click compares
     * against fixed strings.
     */
    LightOnPreferenceClickListener(Context context) {
        leanLayoutEnableKey = context.getString(R.string.prefs_use_light_layout_key);
        leanLayoutDialogEnableKey = context.getString(R.string.prefs_light_layout_info_dialog_enabled_key);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled = false;

        final Boolean booleanValue;
        // A null result means the preference is neither a checkbox nor a switch, and then nothing
        // is tracked.
        if ((booleanValue = isPreferenceChecked(preference)) != null) {
            if (leanLayoutEnableKey.equals(preference.getKey())) {
                AnalyticsTracker.trackGaEvent(new LightSettingsClicked(booleanValue, LightSettingsClicked.Label.ALL));
                handled = true;
            } else if (leanLayoutDialogEnableKey.equals(preference.getKey())) {
                AnalyticsTracker.trackGaEvent(new LightSettingsClicked(booleanValue, LightSettingsClicked.Label.DIALOG));
                handled = true;
            }
        }

        return handled;
    }

    /**
     * Returns the checked state of a checkbox, or of a switch on API 14 and above, and null for
     * anything else. Null is why the return type is a boxed Boolean.
     */
    private Boolean isPreferenceChecked(Preference preference) {
        Boolean booleanValue = null;
        if (preference instanceof CheckBoxPreference) {
            booleanValue = ((CheckBoxPreference) preference).isChecked();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && preference instanceof SwitchPreference) {
            booleanValue = ((SwitchPreference) preference).isChecked();
        }
        return booleanValue;
    }
}
