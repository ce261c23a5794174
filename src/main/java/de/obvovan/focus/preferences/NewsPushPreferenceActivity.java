/*
 * Builds the news push settings screen. One checkbox is created per subscription channel from
 * parallel resource arrays of names and icons, and all of them share a single mutable set of
 * subscribed channels, which is saved back to shared preferences whenever a box changes. The
 * static initialiser is also used by the fragment variant of this screen. Leaving the screen
 * forces the news subscription provider to synchronise.
 */
package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import de.obvovan.focus.R;
import de.obvovan.focus.push.PushProvider;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.ChannelSubscriptionChanged;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NewsPushPreferenceActivity extends BaseSettingsActivity {

    /**
     * Reads the stored subscriptions, falling back to the default array, and turns each entry of
     * the subscription array into a checkbox under the subscription category. The icons array is
     * matched to the entries by index.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static void initNewsPushSubscriptionsPreferences(PreferenceScreen preferenceScreen) {
        final Context context = preferenceScreen.getContext();
        final Resources res = context.getResources();

        final PreferenceCategory subscriptionHeader = (PreferenceCategory) preferenceScreen.findPreference(context.getString(R.string.settings_subscription_category_key));

        final String[] entriesAndEntryValues = res.getStringArray(R.array.settings_pref_subscription_entries);
        final TypedArray preferenceIcons = res.obtainTypedArray(R.array.settings_pref_subscription_entries_icons);

        final SharedPreferences sharedPref = preferenceScreen.getSharedPreferences();
        final String[] defaultSubscriptions = res.getStringArray(R.array.settings_pref_subscription_default_values);
        // This one set object is captured by every checkbox listener, so each change edits it in
        // place and the whole set is saved again.
        final Set<String> subscriptions = SettingsUtils.getStringSetCompat(sharedPref, context.getString(R.string.settings_subscription_key), defaultSubscriptions);

        final List<PreferenceData> preferenceDataList = retrievePreferenceDataList(entriesAndEntryValues, preferenceIcons);
        createAndSetPreferences(preferenceScreen, context, subscriptionHeader, subscriptions, preferenceDataList);

        // Recycled only after every icon id has been read in retrievePreferenceDataList.
        preferenceIcons.recycle();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, so changes to the subscriptions are synchronised even when the user
        // leaves without any other action.
        PushProvider.getInstance().getNewsSubscriptionProvider().synchronizeEnforced();
    }

    @Override
    protected void setupSimplePreferencesScreen() {
        super.setupSimplePreferencesScreen();

        // news push layout
        addPreferencesFromResource(R.xml.pref_news_push_subscription);
        addPreferencesFromResource(R.xml.pref_news_push_settings);
        // Must run after both XML resources are added, because it looks up the subscription
        // category that they define.
        initNewsPushSubscriptionsPreferences(getPreferenceScreen());

        SettingsUtils.initVibratorPreference(findPreference(getString(R.string.settings_push_vibrate_key)));
        SettingsUtils.addNewsletterPreference(getPreferenceScreen());


        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_frontpage_stacking_key)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_push_sound_key)));

        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_push_weather_key)));

        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.vibrate_key)));

    }

    @Override
    protected void updateSimplePreferences() {
        super.updateSimplePreferences();

        SettingsUtils.updatePreference(findPreference(getString(R.string.settings_push_weather_key)));

        SettingsUtils.updatePreference(findPreference(getString(R.string.vibrate_key)));
    }

    /**
     * Pairs entry i with icon i; an icon slot that holds no resource gives 0, which later means
     * "no icon".
     */
    private static List<PreferenceData> retrievePreferenceDataList(String[] entriesAndEntryValues, TypedArray preferenceIcons) {
        final List<PreferenceData> preferenceDataList = new ArrayList<PreferenceData>();
        for (int i = 0; i < entriesAndEntryValues.length; i++) {
            preferenceDataList.add(new PreferenceData(entriesAndEntryValues[i], preferenceIcons.getResourceId(i, 0)));
        }
        return preferenceDataList;
    }

    private static void createAndSetPreferences(final PreferenceScreen preferenceScreen,
                                                final Context context,
                                                final PreferenceCategory subscriptionHeader,
                                                final Set<String> subscriptions,
                                                List<PreferenceData> preferenceDataList) {
        // Create checkboxes for every option
        int i = 0;
        for (PreferenceData preferenceData : preferenceDataList) {

            String entryAndEntryValue = preferenceData.entryAndEntryValue;
            int iconId = preferenceData.iconId;

            // Construct preference
            final CheckBoxPreference preference = new CheckBoxPreference(context);
            subscriptionHeader.addPreference(preference);
            // The entry text serves as title, key and stored set value all at once, so a box is
            // checked exactly when its entry is in the set.
            preference.setChecked(subscriptions.contains(entryAndEntryValue));
            preference.setTitle(entryAndEntryValue);
            preference.setKey(entryAndEntryValue);
            // Icons are set only on API 11 and above, and only when a real resource id exists,
            // tinted with the dark focus tint.
            if (Utils.isHoneycombOrAbove() && iconId != 0) {
                final Drawable drawable = Utils.createTintedDrawable(preferenceScreen.getContext(), iconId, R.color.focus_dark_tint);
                preference.setIcon(drawable);
            }
            i++;

            // Copies the category's dependency, so the checkboxes are enabled and disabled by the
            // same controlling preference as their header.
            preference.setDependency(subscriptionHeader.getDependency());

            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    boolean handled;

                    // A value that is not a Boolean is rejected, so the checkbox keeps its
                    // previous state.
                    if (preference != null && newValue instanceof Boolean) {
                        boolean booleanValue = (Boolean) newValue;

                        // Add or remove selection from preferences, depending on check
                        if (booleanValue) {
                            // The key equals the channel entry, so the set keeps channel names.
                            subscriptions.add(preference.getKey());
                        } else {
                            subscriptions.remove(preference.getKey());
                        }

                        // The full updated set is written under the subscription key; apply()
                        // saves it in the background.
                        final SharedPreferences.Editor edit = preference.getEditor();
                        final String pushSubscriptionKey = preference.getContext().getString(R.string.settings_subscription_key);
                        SettingsUtils.putStringSetCompat(edit, pushSubscriptionKey, subscriptions);
                        edit.apply();

                        handled = true;
                    } else {
                        handled = false;
                    }

                    return handled;
                }
            });

            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The title is the channel name, which is reported with the box's current
                    // checked state.
                    final String channel = preference.getTitle().toString();
                    boolean enabled = false;
                    if (preference instanceof CheckBoxPreference) {
                        enabled = ((CheckBoxPreference)preference).isChecked();
                    }
                    final ChannelSubscriptionChanged channelSubscriptionChanged = new ChannelSubscriptionChanged(channel, enabled);
                    AnalyticsTracker.trackGaEvent(channelSubscriptionChanged);

                    // Warns only once the shared set is empty, that is, after the last channel has
                    // been unchecked.
                    if (subscriptions.size() <= 0) {
                        Toast toast = Toast.makeText(context,  "Sie haben keine Themen für den Nachrichten-Push ausgewählt.", Toast.LENGTH_LONG);
                        toast.show();
                    }


                    return true;
                }
            });
        }
    }

    /**
     * Holds one channel's entry text and its icon resource id, where 0 means no icon.
     */
    private static class PreferenceData {
        private final String entryAndEntryValue;
        private final int iconId;

        private PreferenceData(String entryAndEntryValue, int iconId) {
            this.entryAndEntryValue = entryAndEntryValue;
            this.iconId = iconId;
        }
    }
}
