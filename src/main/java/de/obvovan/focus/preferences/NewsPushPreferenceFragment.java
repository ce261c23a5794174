/*
 * Shows news push settings as a fragment and chooses its layout by whether push is available. When
 * push is available it adds the same subscription and settings XML as the activity, builds the
 * channel checkboxes through the activity's static initialiser and binds the same preferences.
 * Otherwise it shows the push-disabled layout with only the newsletter entry. Pausing the fragment
 * forces the news subscriptions to synchronise, as the activity does.
 */
package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import de.obvovan.focus.R;
import de.obvovan.focus.push.PushProvider;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsPushPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Push availability is checked once, when the fragment is created; a later change needs a
        // new fragment.
        if (PushProvider.getInstance().isPushAvailable()) {

            // news push layout
            addPreferencesFromResource(R.xml.pref_news_push_subscription);
            addPreferencesFromResource(R.xml.pref_news_push_settings);

            // Uses the same shared subscription set logic as the activity, so both screens store
            // channels under the same key.
            NewsPushPreferenceActivity.initNewsPushSubscriptionsPreferences(getPreferenceScreen());

            // general layout
            SettingsUtils.initVibratorPreference(findPreference(getString(R.string.settings_push_vibrate_key)));
            SettingsUtils.addNewsletterPreference(getPreferenceScreen());

            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_frontpage_stacking_key)));
            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_push_sound_key)));
            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_push_weather_key)));

            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.vibrate_key)));
        } else {
            // news push disabled layout
            addPreferencesFromResource(R.xml.pref_news_push_disabled);

            // The newsletter entry is added in both layouts.
            SettingsUtils.addNewsletterPreference(getPreferenceScreen());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs even in the disabled layout, where no subscription could have changed.
        PushProvider.getInstance().getNewsSubscriptionProvider().synchronizeEnforced();
    }

}
