/*
 * Moves the app's default shared preferences from older layouts to the current keys. Obsolete keys
 * are removed. Old booleans, hour and minute pairs and per-category checkboxes are copied into
 * their current keys or string sets, and the live-teaser competition set is extended or trimmed.
 * One static entry point drives private steps that share a single preferences instance and a
 * single editor. Steps queue puts and removes but read only stored values, so the order of steps
 * and of the apply calls decides what each step sees. Most steps act only while an old key is
 * still stored or a one-time flag is unset.
 */
package de.obvovan.focus.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.silent_night.TimePickerPreference;

import java.util.HashSet;
import java.util.Set;

/**
 * Cleans (removes) obsolete preferences and migrates preferences whose keys have changed over time to the current name under which they are now known.
 */
public class PreferencesMigration {


    /**
     * Runs every step against one shared editor and applies it after each competition step and at
     * the end. Every step reads from preferences, which does not see the editor's pending changes,
     * so each step reads the values applied before it. Where two steps put the same key, the later
     * put replaces the earlier one when applied.
     */
    public static void migrateAndCleanOldPreferences(Context context) {

        // Every step reads through this instance, so a value becomes visible to later reads only
        // after the apply that follows the step that queued it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // After each apply below, the editor's queue starts empty again, and the same editor keeps
        // collecting the next steps' changes.
        SharedPreferences.Editor editor = preferences.edit();


        // Removing a key that is not stored does nothing, so this step runs unconditionally on
        // every call without needing any guard.
        cleanObsoletePrefs(editor);
        // Runs before migrateNewsPush. Its puts to the chosen-URI key are queued earlier than
        // those from migrateRingtone and from the old chosen-URI copy, which target the same key.
        setDefaultNotificationRingtone(context, preferences, editor);

        migrateNewsPush(context, preferences, editor);
        // Example: the old Bundesliga checkbox is stored as true and the new-competitions flag is
        // unset. This step queues {bundesliga}. addNewCompetitions then queues the stored set plus
        // three entries under the same key, and that later put is the one written at the first
        // apply.
        migrateSportLiveTeasers(context, preferences, editor);
        migrateMisc(context, preferences, editor);
        // The steps below read the competition set from storage, not from what the steps above
        // queued, and each writes the whole set back, so each is applied before the next reads.
        addNewCompetitions(context, preferences, editor);
        // After this apply, removeEuropeanChampionship reads a set that already holds the entries
        // addNewCompetitions queued, if its flag was unset.
        editor.apply();

        // Has no flag of its own, so it runs on every call and rewrites the set each time.
        removeEuropeanChampionship(context, preferences, editor);
        editor.apply();
        removeOlympia2016(context, preferences, editor);
        editor.apply();
        // Reads the set as left by both removals, because each was applied before this step runs.
        addWmQuali(context, preferences, editor);

        // apply() writes all queued puts and removes together, in memory at once and to disk in
        // the background. Nothing queued since the last apply is stored until this call.
        editor.apply();
    }

    /**
     * Runs once per store. The flag is queued as true in the same batch as the two ringtone keys,
     * so after the next apply any later call skips the whole block.
     */
    private static void setDefaultNotificationRingtone(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {
        // A literal key rather than a string resource, unlike the two ringtone keys it guards.
        final String prefsDefaultNotificationRingtoneInitiallySet = "prefs_default_notification_ringtone_initially_set_key";
        // A missing flag reads as false, so fresh installs and upgraded stores both get the
        // default once.
        if (!preferences.getBoolean(prefsDefaultNotificationRingtoneInitiallySet, false)) {
            editor.putBoolean(prefsDefaultNotificationRingtoneInitiallySet, true);

            // Both keys receive this same resource string. Stores whose flag is already true keep
            // whatever they hold, even if the resource default changes.
            final String ringtoneKeyDefault = context.getResources().getString(R.string.prefs_ringtone_uri_default);
            editor.putString(context.getString(R.string.prefs_ringtone_chosen_uri_key), ringtoneKeyDefault);
            editor.putString(context.getString(R.string.notification_ringtone_uri_key), ringtoneKeyDefault);
        }
    }

    /**
     * Enables the newly added competitions for teaser notifications once, on top of the already activated ones.
     */
    private static void addNewCompetitions(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {

        // A boolean one-time flag. Once it is stored as true, the block below is skipped on every
        // later run.
        final String prefsAddedNewCompetitions = context.getString(R.string.prefs_date_last_new_competitions_added_key);
        final boolean addedNewCompetitions = preferences.getBoolean(prefsAddedNewCompetitions, false);
        if (!addedNewCompetitions) {

            // The same resource array and key are passed to getStringSetCompat by every
            // competition step in this class.
            final String[] defaultCompetitions = context.getResources().getStringArray(R.array.prefs_sport_live_teaser_competitions_entry_values_default_key);
            final String prefsCompetitions = context.getString(R.string.prefs_sport_live_teaser_competitions_key);
            Set<String> filteredCompetitions = SettingsUtils.getStringSetCompat(preferences, prefsCompetitions, defaultCompetitions);

            // Set semantics make these adds idempotent: an entry that is already present is still
            // held only once.
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_em_quali_enable_key));
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_europa_league_enable_key));
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_european_championship_enable_key));

            // The whole set goes back under the same key, and the flag is queued with it, so both
            // are written by the same apply.
            SettingsUtils.putStringSetCompat(editor, prefsCompetitions, filteredCompetitions);
            editor.putBoolean(prefsAddedNewCompetitions, true);
        }
    }

    /**
     * Remove soccer european championship
     */
    @Deprecated
    private static void removeEuropeanChampionship(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {
        // Unguarded. When the entry is absent, the same contents are written back unchanged.
        final String[] defaultCompetitions = context.getResources().getStringArray(R.array.prefs_sport_live_teaser_competitions_entry_values_default_key);
        final String prefsCompetitions = context.getString(R.string.prefs_sport_live_teaser_competitions_key);
        Set<String> activatedCompetitions = SettingsUtils.getStringSetCompat(preferences, prefsCompetitions, defaultCompetitions);

        // Compares against this literal text, while addNewCompetitions adds the text of a string
        // resource. Only a stored string equal to this literal is removed.
        activatedCompetitions.remove("prefs_sport_live_teaser_european_championship_enable_key");
        SettingsUtils.putStringSetCompat(editor, prefsCompetitions, activatedCompetitions);
    }

    /**
     * Adds the wm quali entry once, guarded by its own flag key. It runs after the European
     * championship and Olympia removals have been applied, so it starts from their result. Once
     * the flag is stored, this step leaves the set alone, so an entry removed later by other code
     * is not added back here.
     */
    @Deprecated
    private static void addWmQuali(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {
        final String prefsAddedWmQuali = context.getString(R.string.prefs_added_wm_quali);
        final boolean addedNewCompetitions = preferences.getBoolean(prefsAddedWmQuali, false);
        if (!addedNewCompetitions) {

            final String[] defaultCompetitions = context.getResources().getStringArray(R.array.prefs_sport_live_teaser_competitions_entry_values_default_key);
            final String prefsCompetitions = context.getString(R.string.prefs_sport_live_teaser_competitions_key);
            Set<String> activatedCompetitions = SettingsUtils.getStringSetCompat(preferences, prefsCompetitions, defaultCompetitions);

            activatedCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_wm_quali_enable_key));

            SettingsUtils.putStringSetCompat(editor, prefsCompetitions, activatedCompetitions);
            editor.putBoolean(prefsAddedWmQuali, true);
        }
    }

    /**
     * Remove the Olympia 2016 competition
     */
    @Deprecated
    private static void removeOlympia2016(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {
        // Works like removeEuropeanChampionship: it is unguarded, reads the set that was applied
        // just before it, and writes it back without the literal Olympia entry.
        final String[] defaultCompetitions = context.getResources().getStringArray(R.array.prefs_sport_live_teaser_competitions_entry_values_default_key);
        final String prefsCompetitions = context.getString(R.string.prefs_sport_live_teaser_competitions_key);
        Set<String> activatedCompetitions = SettingsUtils.getStringSetCompat(preferences, prefsCompetitions, defaultCompetitions);

        activatedCompetitions.remove("prefs_sport_live_teaser_olympia_enable_key");
        SettingsUtils.putStringSetCompat(editor, prefsCompetitions, activatedCompetitions);
    }

    /**
     * Only queues removes and reads nothing. It needs neither Context nor preferences, and its
     * effect can be undone only by a later put of one of these literal keys.
     */
    private static void cleanObsoletePrefs(SharedPreferences.Editor editor) {
        editor.remove("prefs_announcement_view_visible_key");

        // Old Google Tag Manager container version
        editor.remove("gtm_container_version");


        editor.remove("prefs_news_push_notification_single_article_set_key");
        editor.remove("prefs_notification_single_article_set_key");

        // Removed unconditionally, unlike the old push-enable key, which migrateNewsPush copies
        // before removing.
        editor.remove("prefs_checkbox_push_notifications_key");

        editor.remove("prefs_checkbox_sport_live_teaser_wm_enable_key");
    }

    /**
     * First runs the ringtone and silent-night sub-migrations. Then it maps the old master push
     * switch and the per-category checkboxes onto the current keys, and finally copies each
     * remaining old notification setting. The old begin and end time strings and the old
     * chosen-URI string target the same keys as migrateSilentNight and migrateRingtone, and their
     * puts are queued after those.
     */
    @Deprecated
    private static void migrateNewsPush(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {
        migrateRingtone(context, preferences, editor);
        migrateSilentNight(context, preferences, editor);


        // The whole category block is gated on this old master switch. If only old category keys
        // are stored, none of them is migrated or removed.
        String old_prefs_checkbox_push_enable_key = "prefs_checkbox_push_enable_key";
        if (preferences.contains(old_prefs_checkbox_push_enable_key)) {
            // contains() was true, so getBoolean returns the stored value and the true fallback is
            // never used.
            editor.putBoolean(context.getString(R.string.prefs_push_enabled_key),
                    preferences.getBoolean(old_prefs_checkbox_push_enable_key, true));
            editor.remove(old_prefs_checkbox_push_enable_key);

            // Old per-category subscription keys, merged into one string set below.
            String old_prefs_breaking_news_key = "prefs_breaking_news_key";
            String old_prefs_subsription_politics_key = "prefs_subsription_politics_key";
            String old_prefs_subsription_finance_key = "prefs_subsription_finance_key";
            String old_prefs_subsription_knowledge_key = "prefs_subsription_knowledge_key";
            String old_prefs_subsription_health_key = "prefs_subsription_health_key";
            String old_prefs_subsription_culture_key = "prefs_subsription_culture_key";
            String old_prefs_subsription_panorama_key = "prefs_subsription_panorama_key";
            String old_prefs_subsription_sport_key = "prefs_subsription_sport_key";
            String old_prefs_subsription_digital_key = "prefs_subsription_digital_key";
            String old_prefs_subsription_travelling_key = "prefs_subsription_travelling_key";
            String old_prefs_subsription_automobile_key = "prefs_subsription_automobile_key";
            String old_prefs_subsription_immovables_key = "prefs_subsription_immovables_key";
            String old_prefs_subsription_family_key = "prefs_subsription_family_key";



            // The initial capacity is the length of the default-category resource array. It only
            // sizes the HashSet and does not cap how many entries are added.
            Set<String> entriesAndEntryValues = new HashSet<>(context.getResources().getStringArray(R.array.prefs_title_notification_category_entry_values_default).length);
            // Breaking news falls back to true, while every other category falls back to false.
            // With only the master switch stored, the result is a set holding breaking news alone.
            if (preferences.getBoolean(old_prefs_breaking_news_key, true)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_breaking_news));
            }
            if (preferences.getBoolean(old_prefs_subsription_politics_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_politics));
            }
            if (preferences.getBoolean(old_prefs_subsription_finance_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_economy));
            }
            if (preferences.getBoolean(old_prefs_subsription_knowledge_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_knowledge));
            }
            if (preferences.getBoolean(old_prefs_subsription_health_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_health));
            }
            if (preferences.getBoolean(old_prefs_subsription_culture_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_culture));
            }
            if (preferences.getBoolean(old_prefs_subsription_panorama_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_panorama));
            }
            if (preferences.getBoolean(old_prefs_subsription_sport_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_sport));
            }
            if (preferences.getBoolean(old_prefs_subsription_digital_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_digital));
            }
            if (preferences.getBoolean(old_prefs_subsription_travelling_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_travel));
            }
            if (preferences.getBoolean(old_prefs_subsription_automobile_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_automobile));
            }
            if (preferences.getBoolean(old_prefs_subsription_immovables_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_real_estate));
            }
            if (preferences.getBoolean(old_prefs_subsription_family_key, false)) {
                entriesAndEntryValues.add(context.getString(R.string.prefs_title_notification_category_family));
            }
            // The set is handed over even when empty. Example: breaking news stored as false and
            // no other category true gives an empty set.
            SettingsUtils.putStringSetCompat(editor, context.getString(R.string.prefs_push_notification_categories_key), entriesAndEntryValues);



            // These removes are queued only after every old category value has been read from
            // storage. Because reads never see queued changes, the order within this block does
            // not matter.
            editor.remove(old_prefs_breaking_news_key);
            editor.remove(old_prefs_subsription_politics_key);
            editor.remove(old_prefs_subsription_finance_key);
            editor.remove(old_prefs_subsription_knowledge_key);
            editor.remove(old_prefs_subsription_health_key);
            editor.remove(old_prefs_subsription_culture_key);
            editor.remove(old_prefs_subsription_panorama_key);
            editor.remove(old_prefs_subsription_sport_key);
            editor.remove(old_prefs_subsription_digital_key);
            editor.remove(old_prefs_subsription_travelling_key);
            editor.remove(old_prefs_subsription_automobile_key);
            editor.remove(old_prefs_subsription_immovables_key);
            editor.remove(old_prefs_subsription_family_key);

        }


        // From here on, each old key follows one pattern: copy it to its current key if it is
        // stored, then queue its removal whether or not it was stored.
        String old_prefs_notification_enable_stacking_key = "prefs_notification_enable_stacking_key";
        if (preferences.contains(old_prefs_notification_enable_stacking_key)) {
            editor.putBoolean(context.getString(R.string.prefs_combine_notifications_key),
                    preferences.getBoolean(old_prefs_notification_enable_stacking_key, true));
        }
        // The removal sits outside the if, so for an absent key it is a harmless no-op.
        editor.remove(old_prefs_notification_enable_stacking_key);

        String old_prefs_push_silent_night_enable_key = "prefs_push_silent_night_enable_key";
        if (preferences.contains(old_prefs_push_silent_night_enable_key)) {
            editor.putBoolean(context.getString(R.string.prefs_push_silent_night_enabled_key),
                    preferences.getBoolean(old_prefs_push_silent_night_enable_key, false));
        }
        editor.remove(old_prefs_push_silent_night_enable_key);

        String old_prefs_notification_silent_night_begin_key = "prefs_notification_silent_night_begin_key";
        if (preferences.contains(old_prefs_notification_silent_night_begin_key)) {
            // The fallback to the resource default is unreachable because contains() was true. The
            // put is queued after migrateSilentNight's put to the same begin-time key.
            editor.putString(context.getString(R.string.prefs_push_silent_night_enabled_begin_time_key),
                    preferences.getString(old_prefs_notification_silent_night_begin_key,
                            context.getString(R.string.prefs_silent_night_enabled_begin_time_default)));
        }
        editor.remove(old_prefs_notification_silent_night_begin_key);

        String old_prefs_notification_silent_night_end_key = "prefs_notification_silent_night_end_key";
        if (preferences.contains(old_prefs_notification_silent_night_end_key)) {
            // Mirrors the begin time for the end time, including the unreachable resource fallback
            // and the queueing after migrateSilentNight's end-time put.
            editor.putString(context.getString(R.string.prefs_push_silent_night_enabled_end_time_key),
                    preferences.getString(old_prefs_notification_silent_night_end_key,
                            context.getString(R.string.prefs_silent_night_enabled_end_time_default)));
        }
        editor.remove(old_prefs_notification_silent_night_end_key);

        String old_prefs_checkbox_push_enable_vibration_key = "prefs_checkbox_push_enable_vibration_key";
        if (preferences.contains(old_prefs_checkbox_push_enable_vibration_key)) {
            editor.putBoolean(context.getString(R.string.prefs_notification_vibration_enabled_key),
                    preferences.getBoolean(old_prefs_checkbox_push_enable_vibration_key, false));
        }
        editor.remove(old_prefs_checkbox_push_enable_vibration_key);

        String old_prefs_ringtone_chosen_uri_key = "prefs_ringtone_chosen_uri_key";
        if (preferences.contains(old_prefs_ringtone_chosen_uri_key)) {
            // The put is queued after the puts to this key from setDefaultNotificationRingtone and
            // migrateRingtone. The system default-notification URI only serves as the unreachable
            // getString fallback.
            editor.putString(context.getString(R.string.prefs_ringtone_chosen_uri_key),
                    preferences.getString(old_prefs_ringtone_chosen_uri_key,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
        }
        editor.remove(old_prefs_ringtone_chosen_uri_key);

        String old_prefs_checkbox_push_enable_light_key = "prefs_checkbox_push_enable_light_key";
        if (preferences.contains(old_prefs_checkbox_push_enable_light_key)) {
            // The light fallback is false, like vibration. As elsewhere in this block, contains()
            // makes the fallback unreachable.
            editor.putBoolean(context.getString(R.string.prefs_notification_light_enabled_key),
                    preferences.getBoolean(old_prefs_checkbox_push_enable_light_key, false));
        }
        editor.remove(old_prefs_checkbox_push_enable_light_key);

    }

    /**
     * Converts the old separate hour and minute values into a single "HH:mm" time string.
     */
    @Deprecated
    private static void migrateSilentNight(Context context, SharedPreferences preferences, final SharedPreferences.Editor editor) {
        // Either half being stored triggers the conversion. A missing hour falls back to
        // TimePickerPreference.getHour of the resource default begin time, and a missing minute
        // falls back to 0.
        if (preferences.contains("prefs_push_silent_night_begin_hour_of_day_key")
                || preferences.contains("prefs_push_silent_night_begin_minute_key")) {
            int hour = preferences.getInt("prefs_push_silent_night_begin_hour_of_day_key", TimePickerPreference.getHour(context.getString(R.string.prefs_silent_night_enabled_begin_time_default)));
            int minute = preferences.getInt("prefs_push_silent_night_begin_minute_key", 0);

            // Each part is zero-padded to two digits. Example: hour 7 and minute 5 give "07:05",
            // and hour 22 with no minute stored gives "22:00".
            String time = String.format("%02d", hour) + ":" + String.format("%02d", minute);
            // Both old keys and the new string are queued in one chain, so the old pair disappears
            // in the same apply that writes the string.
            editor.remove("prefs_push_silent_night_begin_hour_of_day_key")
                    .remove("prefs_push_silent_night_begin_minute_key")
                    .putString(context.getString(R.string.prefs_push_silent_night_enabled_begin_time_key), time);
        }
        // The end time mirrors the begin time, falling back to the hour of the resource default
        // end time.
        if (preferences.contains("prefs_push_silent_night_end_hour_of_day_key")
                || preferences.contains("prefs_push_silent_night_end_minute_key")) {
            int hour = preferences.getInt("prefs_push_silent_night_end_hour_of_day_key", TimePickerPreference.getHour(context.getString(R.string.prefs_silent_night_enabled_end_time_default)));
            int minute = preferences.getInt("prefs_push_silent_night_end_minute_key", 0);

            String time = String.format("%02d", hour) + ":" + String.format("%02d", minute);
            editor.remove("prefs_push_silent_night_end_hour_of_day_key")
                    .remove("prefs_push_silent_night_end_minute_key")
                    .putString(context.getString(R.string.prefs_push_silent_night_enabled_end_time_key), time);
        }
    }

    /**
     * Converts the old ringtone checkbox into a ringtone URI (empty for no ringtone).
     */
    @Deprecated
    private static void migrateRingtone(Context context, SharedPreferences preferences, final SharedPreferences.Editor editor) {

        // Only an explicitly stored checkbox is converted. Without it, the chosen-URI key is left
        // to the other steps.
        if (preferences.contains("prefs_checkbox_push_enable_ringtone_key")) {

            // contains() was true, so the false fallback is never used and the stored choice
            // decides the branch.
            boolean userHadRingtoneEnabledTheOldWay = preferences.getBoolean("prefs_checkbox_push_enable_ringtone_key", false);
            if (userHadRingtoneEnabledTheOldWay) {
                // A checkbox of true maps to the system default notification URI, stored as its
                // string form.
                editor.putString(context.getString(R.string.prefs_ringtone_chosen_uri_key), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
            } else {
                // A checkbox of false maps to the empty string, which stands for no ringtone.
                editor.putString(context.getString(R.string.prefs_ringtone_chosen_uri_key), "");
            }
            // The old title key is dropped together with the checkbox, and nothing in this class
            // reads it.
            editor.remove("prefs_checkbox_push_enable_ringtone_key").remove("prefs_ringtone_chosen_title_key");
        }
    }

    @Deprecated
    private static void migrateMisc(Context context, SharedPreferences preferences, final SharedPreferences.Editor editor) {
        // Follows the same copy-then-remove pattern as the notification keys in migrateNewsPush,
        // applied to the stock teaser switch.
        String old_prefs_stock_teaser_enable_key = "prefs_enable_stock_teaser_key";
        if (preferences.contains(old_prefs_stock_teaser_enable_key)) {
            editor.putBoolean(context.getString(R.string.prefs_stock_teaser_enabled_key),
                    preferences.getBoolean(old_prefs_stock_teaser_enable_key, false));
        }
        editor.remove(old_prefs_stock_teaser_enable_key);
    }


    @Deprecated
    private static void migrateSportLiveTeasers(Context context, SharedPreferences preferences, SharedPreferences.Editor editor) {
        // Starts empty rather than from the stored set, so a written set holds only the
        // competitions migrated here.
        Set<String> filteredCompetitions = new HashSet<>();
        String old_prefs_checkbox_sport_live_teaser_champions_league_enable_key = "prefs_checkbox_sport_live_teaser_champions_league_enable_key";
        // An old checkbox counts only if it is stored and true, so its true fallback is never
        // used. A checkbox stored as false is neither added nor removed, so it stays in storage.
        if (preferences.contains(old_prefs_checkbox_sport_live_teaser_champions_league_enable_key) && preferences.getBoolean(old_prefs_checkbox_sport_live_teaser_champions_league_enable_key, true)) {
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_champions_league_enable_key));
            editor.remove(old_prefs_checkbox_sport_live_teaser_champions_league_enable_key);
        }
        String old_prefs_checkbox_sport_live_teaser_bundesliga_enable_key = "prefs_checkbox_sport_live_teaser_bundesliga_enable_key";
        // Same rule as above. Each old key is removed only when it contributed an entry to the
        // set.
        if (preferences.contains(old_prefs_checkbox_sport_live_teaser_bundesliga_enable_key) && preferences.getBoolean(old_prefs_checkbox_sport_live_teaser_bundesliga_enable_key, true)) {
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_bundesliga_enable_key));
            editor.remove(old_prefs_checkbox_sport_live_teaser_bundesliga_enable_key);
        }
        String old_prefs_checkbox_sport_live_teaser_bundesliga2_enable_key = "prefs_checkbox_sport_live_teaser_bundesliga2_enable_key";
        if (preferences.contains(old_prefs_checkbox_sport_live_teaser_bundesliga2_enable_key) && preferences.getBoolean(old_prefs_checkbox_sport_live_teaser_bundesliga2_enable_key, true)) {
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_bundesliga2_enable_key));
            editor.remove(old_prefs_checkbox_sport_live_teaser_bundesliga2_enable_key);
        }
        String old_prefs_checkbox_sport_live_teaser_dfb_pokal_enable_key = "prefs_checkbox_sport_live_teaser_dfb_pokal_enable_key";
        if (preferences.contains(old_prefs_checkbox_sport_live_teaser_dfb_pokal_enable_key) && preferences.getBoolean(old_prefs_checkbox_sport_live_teaser_dfb_pokal_enable_key, true)) {
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_dfb_pokal_enable_key));
            editor.remove(old_prefs_checkbox_sport_live_teaser_dfb_pokal_enable_key);
        }
        String old_prefs_checkbox_sport_live_teaser_f1_enable_key = "prefs_checkbox_sport_live_teaser_f1_enable_key";
        if (preferences.contains(old_prefs_checkbox_sport_live_teaser_f1_enable_key) && preferences.getBoolean(old_prefs_checkbox_sport_live_teaser_f1_enable_key, true)) {
            filteredCompetitions.add(context.getString(R.string.prefs_sport_live_teaser_f1_enable_key));
            editor.remove(old_prefs_checkbox_sport_live_teaser_f1_enable_key);
        }

        // Only write the set when at least one old competition was migrated
        if (!filteredCompetitions.isEmpty()) {
            // An empty result leaves the stored competition set untouched rather than clearing it.
            SettingsUtils.putStringSetCompat(editor, context.getString(R.string.prefs_sport_live_teaser_competitions_key), filteredCompetitions);
        }
    }
}
