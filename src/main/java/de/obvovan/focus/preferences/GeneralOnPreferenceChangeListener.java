/*
 * Turns settings edits into summary text and side effects, and handles the football push settings
 * as a linked group. onPreferenceChange reads the new value three ways (as a boolean, a string and
 * a string set) and then dispatches on the preference key or, failing a key match, on the
 * preference type. Turning football push on with no game events selected fills in default events,
 * and clearing every game event turns push off again. The summaries of multi-select lists list the
 * chosen values in an order taken from the first letters of the football team names resource.
 */
package de.obvovan.focus.preferences;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.h6ah4i.android.compat.preference.MultiSelectListPreferenceCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.silent_night.TimePickerPreference;
import de.obvovan.focus.util.Utils;
import de.interrogare.lib.IRLSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class GeneralOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    @SuppressLint("NewApi")
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Null only when the preference is null, which rejects the change; for every other
        // preference the change is accepted whatever branch runs.
        boolean handled;

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(SettingsUtils.class, "onPreferenceChange"), preference + " -> " + newValue);
        }

        if (preference == null) {
            handled = false;
        } else {
            final Context context = preference.getContext();
            // A value that is not a Boolean, including null, counts as false, so switch handlers
            // see "off" rather than failing on a cast.
            final boolean booleanValue = newValue instanceof Boolean ? (Boolean) newValue : false;

            // Null becomes the empty string, which the ringtone branch reads as "silent" and the
            // default branch ignores.
            final String stringValue = newValue == null ? "" : newValue.toString();

            // Values that are not sets give an empty set, so the multi-select handlers take their
            // "nothing selected" path.
            final Set<String> stringSet = newValue instanceof Set ? createTypedStringSet((Set) newValue) : new HashSet<String>(0);

            final String key = preference.getKey();
            // The four key matches are checked before the type checks, so a ListPreference with
            // one of these keys never gets the generic list summary.
            if (key.equals(context.getString(R.string.settings_football_push_enable_key))) {
                onFootballPushEnabledChange(context, preference, booleanValue);
            } else if (key.equals(context.getString(R.string.settings_football_push_game_events_key))) {
                onFootballPushGameEventsChanged(context, preference, stringSet);
            } else if (key.equals(context.getString(R.string.settings_football_team_subscriptions_key))) {
                onFootballPushTeamSubscriptionsChange(preference, context, stringSet);
            } else if (key.equals(context.getString(R.string.irl_key))) {
                // The measurement session needs an Activity; from any other context the change is
                // still accepted but no session is started.
                if (context instanceof Activity) {
                    IRLSession.initIRLSession((Activity) context, "aadfocus", booleanValue);
                }
            } else if (preference instanceof ListPreference) {
                setListPreferenceSummary((ListPreference) preference, stringValue);
            } else if (preference instanceof RingtonePreference) {
                setRingtoneSummary((RingtonePreference) preference, stringValue);
            } else if (preference instanceof TimePickerPreference) {
                setTimePickerSummary((TimePickerPreference) preference, stringValue);
            } else if (TextUtils.isEmpty(preference.getSummary())) {
                setDefaultSummary(preference, stringValue);
            }

            handled = true;
        }

        return handled;
    }

    /**
     * An empty selection resets the summary to the placeholder text. (The team list this selection
     * filtered belonged to the football push screen of the old push generation, which is not built;
     * the teams are chosen in SportNotificationActivity.)
     */
    private void onFootballPushTeamSubscriptionsChange(Preference preference, Context context, Set<String> stringSet) {
        // Preferences of any other type are left unchanged.
        if (preference instanceof MultiSelectListPreferenceCompat) {
            if (!stringSet.isEmpty()) {
                setMultiSelectListPreferenceCompatSummary(context, (MultiSelectListPreferenceCompat) preference, stringSet);
            } else {
                preference.setSummary(R.string.football_push_team_subscription_summary);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void onFootballPushGameEventsChanged(Context context, Preference preference, Set<String> stringSet) {
        // A non-empty selection is stored and summarised; an empty one turns football push off if
        // it is on, puts a fixed prompt in the summary and shows a toast. The empty set is still
        // accepted and saved, because onPreferenceChange returns true.
        if (preference instanceof MultiSelectListPreferenceCompat) {
            final MultiSelectListPreferenceCompat multiSelectListPreferenceCompat = (MultiSelectListPreferenceCompat) preference;
            if (!stringSet.isEmpty()) {
				// The selection is written into the preference here, and the summary below is
				// built from the same set.
				multiSelectListPreferenceCompat.setValues(stringSet);
                setMultiSelectListPreferenceCompatSummary(context, multiSelectListPreferenceCompat, stringSet);
            } else {
                // deactivate push when no selection has been made
                final String key = context.getString(R.string.settings_football_push_enable_key);
                final SharedPreferences sharedPreferences = preference.getSharedPreferences();
                // Defaults to false, so when the enable flag was never stored, nothing is
                // unchecked and no toast appears.
                boolean footballPushEnabled = sharedPreferences.getBoolean(key, false);
                if (footballPushEnabled) {
                    // find checkbox or switch for enabling football push based on Android API level
                    final PreferenceManager preferenceManager = preference.getPreferenceManager();
                    final Preference pushEnablePref = preferenceManager.findPreference(key);
                    // On API 14 and above the enable control may be a SwitchPreference; on older
                    // devices, or if it is not a switch, only a CheckBoxPreference is unchecked.
                    // Any other type is left alone.
                    if (Utils.isIceCreamSandwichOrAbove() && pushEnablePref instanceof SwitchPreference) {
                        ((SwitchPreference) pushEnablePref).setChecked(false);
                    } else if (pushEnablePref instanceof CheckBoxPreference) {
                        ((CheckBoxPreference)pushEnablePref).setChecked(false);
                    }

                    // update summary
                    preference.setSummary("Aktivieren Sie den Tor-Alarm!");

                    final Toast toast = Toast.makeText(context, context.getString(R.string.settings_football_push_game_events_empty_message), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }

    /**
     * Only reacts to switching push on. If no game events are stored yet, the default events from
     * the resource array are selected and summarised, and a warning toast explains this. Switching
     * push off does nothing here.
     */
    private void onFootballPushEnabledChange(Context context, Preference preference, boolean booleanValue) {
        if (booleanValue) {
            final PreferenceManager preferenceManager = preference.getPreferenceManager();
            final String key = context.getString(R.string.settings_football_push_game_events_key);
            final MultiSelectListPreferenceCompat multiSelectListPreferenceCompat = (MultiSelectListPreferenceCompat) preferenceManager.findPreference(key);
            final Set<String> gameEvents = multiSelectListPreferenceCompat.getValues();

            if (gameEvents.isEmpty()) {
                final String[] defaultSelectedValues = context.getResources().getStringArray(R.array.football_push_game_events_default_values);
                final HashSet<String> defaultSelectedValuesSet = new HashSet<String>(Arrays.asList(defaultSelectedValues));

                // update MultiSelectListPreferenceCompat summary
                multiSelectListPreferenceCompat.setValues(defaultSelectedValuesSet);
                setMultiSelectListPreferenceCompatSummary(context, multiSelectListPreferenceCompat, defaultSelectedValuesSet);

                // show Toast to user
                final Toast toast = Toast.makeText(context, context.getString(R.string.settings_football_push_enable_no_event_selected_warning), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    private void setListPreferenceSummary(ListPreference listPreference, String stringValue) {
        // For list preferences, look up the correct display value in
        // the preference's 'entries' list.
        final int index = listPreference.findIndexOfValue(stringValue);

        // Set the summary to reflect the new value.
        final CharSequence summary = index >= 0 ? listPreference.getEntries()[index] : null;
        listPreference.setSummary(summary);
    }

    /**
     * The time preference's string value is shown exactly as it is.
     */
    private void setTimePickerSummary(TimePickerPreference timePickerPreference, String stringValue) {
        timePickerPreference.setSummary(stringValue);
    }

    private void setRingtoneSummary(RingtonePreference ringtonePreference, String stringValue) {
        if (TextUtils.isEmpty(stringValue)) {
            // empty values correspond to 'silent' (no ringtone).
            ringtonePreference.setSummary(R.string.settings_pref_no_ringtone);
        } else {
            // The string is parsed as a ringtone URI, for example a content URI chosen in the
            // ringtone picker.
            final Ringtone ringtone = RingtoneManager.getRingtone(ringtonePreference.getContext(), Uri.parse(stringValue));
            if (ringtone == null) {
                // Clear the summary if there was a lookup error.
                ringtonePreference.setSummary(null);
            } else {
                // Set the summary to reflect the new ringtone display name.
                String name = null;
                // Any exception while reading the title leaves name null, so the summary is
                // cleared instead of the listener failing.
                try {
                    name = ringtone.getTitle(ringtonePreference.getContext());

                    // workaround for the ringtone to have a distinctive name
                    if ("fol_notification_ringtone".equals(name)) {
                        name = "FOCUS Online (Standard)";
                    }
                } catch (final Exception e) {
                    // ignore and continue with summary = null
                }
                ringtonePreference.setSummary(name);
            }
        }
    }

    /**
     * An empty value keeps whatever summary the preference already has.
     */
    private void setDefaultSummary(Preference preference, String stringValue) {
        if (!TextUtils.isEmpty(stringValue)) {
            preference.setSummary(stringValue);
        }
    }

    private void setMultiSelectListPreferenceCompatSummary(Context context, MultiSelectListPreferenceCompat multiSelectListPreferenceCompat, Set<String> stringSet) {
        // The order string is built again from the football team names resource on every call. It
        // is used for both the game event summary and the team subscription summary.
        final String orderedValues = buildOrderByFirstChar(context, R.array.football_team_names);
        final String summary = buildOrderedSummary(context, stringSet, orderedValues);
        multiSelectListPreferenceCompat.setSummary(summary);
    }

    /**
     * Copies the set into a list, sorts it by where each value's first character appears in
     * orderedValues, and joins it with ", ". An empty set gives the placeholder subscription
     * summary.
     */
    private String buildOrderedSummary(Context context, Set<String> stringSet, final String orderedValues) {
        final List<String> valuesList = new ArrayList<String>(stringSet.size());
        for (String string : stringSet) {
            valuesList.add(string);
        }

        // sort entries based on the array resource string
        Collections.sort(valuesList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Example: the team names "Bayern", "Dortmund", "Augsburg" give "BDA"; the
                // selection {"Augsburg", "Bayern"} compares index 2 against index 0, so the result
                // is "Bayern, Augsburg". A first letter missing from the order gets -1 and sorts
                // first, and values with the same first letter compare as equal, so they keep
                // their order from the set.
                return orderedValues.indexOf(lhs.charAt(0)) - orderedValues.indexOf(rhs.charAt(0));
            }
        });

        // add elements for output string
        final Iterator<String> iterator = valuesList.iterator();
        // The first value seeds the builder and each later value is preceded by ", ", so there is
        // no trailing separator.
        final StringBuilder stringBuilder = new StringBuilder(iterator.hasNext() ? iterator.next() : context.getString(R.string.football_push_team_subscription_summary));
        while (iterator.hasNext()) {
            stringBuilder.append(", ").append(iterator.next());
        }
        return stringBuilder.toString();
    }

    /**
     * Joins the first character of each non-empty array entry. Repeated letters stay in the
     * string, but indexOf only ever finds the first one.
     */
    private String buildOrderByFirstChar(Context context, int arrayResourceId) {
        final StringBuilder orderSb = new StringBuilder();
        final String[] array = context.getResources().getStringArray(arrayResourceId);
        for (String element : array) {
            // Empty entries are skipped because charAt(0) would throw on them.
            if (!TextUtils.isEmpty(element)) {
                orderSb.append(element.charAt(0));
            }
        }
        return orderSb.toString();
    }

    /**
     * Accepts an untyped Set and converts each of its elements to its String value.
     */
    private Set<String> createTypedStringSet(Set untypedStringSet) {
        // String.valueOf turns a null element into "null" rather than failing, and duplicates that
        // appear after conversion collapse into one entry.
        final Set<String> stringSet = new HashSet<String>(untypedStringSet.size());
        for (Object o : untypedStringSet) {
            stringSet.add(String.valueOf(o));
        }
        return stringSet;
    }

}
