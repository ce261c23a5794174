/*
 * Reacts to clicks on general settings checkboxes. A click on the front-page stacking checkbox
 * shows a toast for its new state and records an analytics event. A click on the stock teaser
 * checkbox records only an analytics event with its checked state.
 */
package de.obvovan.focus.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.NewsPushStackingChanged;
import de.obvovan.focus.tracking.event.StockTeaserSettingsClicked;
import de.obvovan.focus.util.Utils;

class GeneralOnPreferenceClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        boolean handled;

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(SettingsUtils.class, "onPreferenceClick"), String.valueOf(preference));
        }

        if (preference == null) {
            handled = false;
        } else {
            final Context context = preference.getContext();
            final String key = preference.getKey();
            // Clicks on preferences that are not checkboxes, and on checkboxes with other keys,
            // are still reported as handled but do nothing.
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;

                if (key.equals(context.getString(R.string.settings_frontpage_stacking_key))) {
                    showStackingToast(checkBoxPreference);
                } else if (key.equals(context.getString(R.string.settings_show_stock_teaser))) {
                    AnalyticsTracker.trackGaEvent(new StockTeaserSettingsClicked(checkBoxPreference.isChecked()));
                }
            }

            handled = true;
        }

        return handled;
    }

    private void showStackingToast(CheckBoxPreference checkBoxPreference) {
        final Context context = checkBoxPreference.getContext();
        final NewsPushStackingChanged gaEvent;
        // The checked state picks both the feedback text and the flag sent with the stacking
        // event.
        if (checkBoxPreference.isChecked()) {
            Toast.makeText(context, context.getString(R.string.settings_frontpage_stacking_on_feedback), Toast.LENGTH_LONG).show();
            gaEvent = new NewsPushStackingChanged(true);
        } else {
            Toast.makeText(context, context.getString(R.string.settings_frontpage_stacking_off_feedback), Toast.LENGTH_LONG).show();
            gaEvent = new NewsPushStackingChanged(false);
        }
        AnalyticsTracker.trackGaEvent(gaEvent);
    }
}
