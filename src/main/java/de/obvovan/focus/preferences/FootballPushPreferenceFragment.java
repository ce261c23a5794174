package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import de.obvovan.focus.R;
import de.obvovan.focus.push.PushProvider;

/**
 * This shows the preferences for the Football Push feature. For SDK level 11 and above, we use the newer Android
 * fragment framework.
 */
@TargetApi(11)
public class FootballPushPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the same screens that FootballPushPreferenceActivity adds in simple mode, but
        // without the favorites screen.
        addPreferencesFromResource(R.xml.pref_football_push);
        addPreferencesFromResource(R.xml.pref_football_aliases);

        // The vibrator preference is set up before the summary bindings, just as in the activity's
        // simple mode.
        SettingsUtils.initVibratorPreference(findPreference(getString(R.string.pref_football_push_vibrate_key)));

        // Bind the summaries of EditText/List/Dialog/Ringtone preferences
        // to their values. When their values change, their summaries are
        // updated to reflect the new value, per the Android Design
        // guidelines.
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_football_push_enabled_key)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_football_push_alias_key)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.key_football_push_team_filter_version)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_football_push_notification_interval_key)));
    }

    @Override
    public void onPause() {
        super.onPause();
        final PushProvider pushProvider = PushProvider.getInstance();
        // Subscriptions are synchronized on every pause, whether or not the user changed anything.
        pushProvider.getFootballPushSubscriptionProvider().synchronizeEnforced();
    }
}
