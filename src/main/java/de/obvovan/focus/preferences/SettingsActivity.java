package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import de.obvovan.focus.R;
import de.obvovan.focus.push.PushProvider;
import de.obvovan.focus.push.football.notification.FootballPushPublisher;
import de.obvovan.focus.push.news.notification.NewsPushPublisher;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.GeekTools;
import de.obvovan.focus.util.tagmanager.Configuration;

import java.util.List;

/**
 * A {@link android.preference.PreferenceActivity} that presents a set of application settings.
 * On handset devices, settings are presented as a single list. On tablets, settings are split by category,
 * with category headers shown to the left of the list of settings.
 */
public class SettingsActivity extends BaseSettingsActivity {

    /**
     * Модификация настроечного фрагмента
     *
     * @param activity                 Активити
     * @param preferenceNewsPush       {@link Preference} для отправки фейкового нотификатора
     * @param preferenceFootballPush   {@link Preference} для отправки фейкового пуша по футболу
     * @param preferenceGtmInfo        {@link Preference} для GTM-инфо
     * @param preferenceSystemInfo     {@link Preference} с системной информацией
     */
    static void initGeekPreferences(final Activity activity,
                                    Preference preferenceNewsPush,
                                    Preference preferenceFootballPush,
                                    Preference preferenceGtmInfo,
                                    Preference preferenceSystemInfo) {
        // push fake
        preferenceNewsPush.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new NewsPushPublisher().publishArticleFakeNotification(activity);
                // Returning true marks the click as handled, so each tap sends exactly one fake
                // notification.
                return true;
            }
        });
        preferenceFootballPush.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // As above, true consumes the click after one fake football notification is sent.
                new FootballPushPublisher().publishFakeNotification(activity);
                return true;
            }
        });

        // gtm config
        final Configuration configInstance = Configuration.getInstance();
        // The container version is read once, when the preferences are set up; the summary and
        // dialog title keep this value, while the dialog message is rebuilt by buildLogMsg on
        // every click.
        final String containerVersion = configInstance.getContainerVersion();
        preferenceGtmInfo.setTitle("GTM-Info");
        preferenceGtmInfo.setSummary("Container version: " + containerVersion);
        preferenceGtmInfo.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Configuration values (" + containerVersion + ")")
                        .setMessage(configInstance.buildLogMsg())
                        .setNegativeButton("Schlie\u00dfen", new DialogInterface.OnClickListener() {
                            // The negative button only closes the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                            }
                        });
                builder.show();
                return true;
            }
        });

        // system info in system info preference
        preferenceSystemInfo.setTitle(preferenceSystemInfo.getTitle() + " (" + Utils.getFullVersion() + ")");
        // The summary holds the multi-line device report from SettingsUtils.getSystemInfo.
        preferenceSystemInfo.setSummary(SettingsUtils.getSystemInfo(activity));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void buildHeaders(List<PreferenceActivity.Header> target) {
        // Base headers are loaded first, so the headers added here follow them. One of four header
        // files is chosen from the geek flag and push availability.
        super.buildHeaders(target);
        if (GeekTools.isGeek()) {
            if (PushProvider.getInstance().isPushAvailable())
                loadHeadersFromResource(R.xml.pref_headers_geek, target);
            else
                loadHeadersFromResource(R.xml.pref_headers_geek_nopush, target);
        } else {
            if (PushProvider.getInstance().isPushAvailable()) {
                loadHeadersFromResource(R.xml.pref_headers, target);
            } else {
                loadHeadersFromResource(R.xml.pref_headers_nopush, target);
            }
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these fragment classes may be opened by name. Any fragment added to a header file,
        // or passed to SettingsUtils.startSettingActivity, must also be listed here, or
        // PreferenceActivity refuses to show it. (The news and football push fragments of the old
        // push generation are not built: the push settings are NewsPushActivity and
        // SportNotificationActivity.)
        return MiscPreferenceFragment.class.getName().equals(fragmentName)
                || GeekPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    protected void setupSimplePreferencesScreen() {
        // Sections are appended in a fixed order: push or newsletter, light items, misc, geek.
        // Each category is added before its resource is inflated, so the inflated items appear
        // under that category's title.
        super.setupSimplePreferencesScreen();
        if (PushProvider.getInstance().isPushAvailable()) {
            PreferenceCategory pushCategory = new PreferenceCategory(this);
            pushCategory.setTitle(R.string.pref_header_push_notifications);
            getPreferenceScreen().addPreference(pushCategory);
            // add child prefs to parent
            addPreferencesFromResource(R.xml.pref_push);
            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.settings_push_sound_key)));
        } else {
            // Without push, a newsletter link takes the place of the push section.
            SettingsUtils.addNewsletterPreference(getPreferenceScreen());
        }

        // Light items appear only on small and normal screens.
        if (Utils.isSmallOrNormalDevice()) {
            addLightPreferences();
        }

        PreferenceCategory miscCategory = new PreferenceCategory(this);
        miscCategory.setTitle(R.string.pref_header_misc);
        getPreferenceScreen().addPreference(miscCategory);
        addPreferencesFromResource(R.xml.pref_misc);
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_key_theme)));

        if (GeekTools.isGeek()) {
            PreferenceCategory geekCategory = new PreferenceCategory(this);
            geekCategory.setTitle(R.string.pref_header_geek_settings);
            getPreferenceScreen().addPreference(geekCategory);
            addPreferencesFromResource(R.xml.pref_geek);

            // This must come after pref_geek is inflated, because findPreference returns null for
            // keys that have not been added yet.
            initGeekPreferences(this,
                    findPreference(getString(R.string.pref_key_fake_news_push)),
                    findPreference(getString(R.string.pref_key_fake_football_push)),
                    findPreference(getString(R.string.pref_key_gtm_info)),
                    findPreference(getString(R.string.pref_key_system_info)));
            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_key_config_host)));
            // The hosts entry is looked up by this key and must be a PreferenceScreen, or the cast
            // fails. Only its direct children are bound; nested groups are not walked.
            PreferenceScreen categoryHosts = (PreferenceScreen) findPreference(getString(R.string.pref_header_hosts_settings));
            int count = categoryHosts.getPreferenceCount();
            for (int i = 0; i < count; i++) {
                Preference preference = categoryHosts.getPreference(i);
                SettingsUtils.bindPreferenceActionToValue(preference);
            }

            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_key_custom_interface)));
        }
    }

    private void addLightPreferences() {
        addPreferencesFromResource(R.xml.pref_misc_light);

        // The two lean-layout entries share one listener.
        LightOnPreferenceClickListener listener = new LightOnPreferenceClickListener(this);

        // delegate real click handling to listener
        findPreference(getString(R.string.prefs_use_light_layout_key))
                .setOnPreferenceClickListener(listener);

        findPreference(getString(R.string.prefs_light_layout_info_dialog_enabled_key))
                .setOnPreferenceClickListener(listener);
    }

    /**
     * This fragment shows misc preferences
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class MiscPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // add child prefs to parent
            addPreferencesFromResource(R.xml.pref_misc);
            // Binding updates the theme summary at once and keeps it updated on later changes.
            SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_key_theme)));
        }
    }

}
