package de.obvovan.focus.preferences;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.gson.Gson;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.TrackingUtils;
import de.obvovan.focus.tracking.event.NewsletterInterest;
import de.obvovan.focus.util.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers for the settings screens. The two listeners are shared by every bound preference.
 */
public class SettingsUtils {

    /* The listener for all preferences */
    private static Preference.OnPreferenceChangeListener bindPreferenceActionToValueListener = new GeneralOnPreferenceChangeListener();

    /* The click listener for all preferences */
    private static Preference.OnPreferenceClickListener bindPreferenceClickListener = new GeneralOnPreferenceClickListener();

    /**
     * Helper method to determine if the simplified single-list settings UI is used,
     * i.e. on devices below Honeycomb or without an extra-large screen.
     */
    public static boolean isSimplePreferences() {
        // The single-list UI is used below Honeycomb, or on any screen that is not extra-large.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ||
                !Utils.isXLargeDevice();
    }

    /**
     * Создает интент запуска сервиса подписки на Newsletter исходя из
     * типа устройства
     *
     * @return {@link Intent}
     */
    public static Intent createNewsletterServiceIntent() {
        String link;
        // Extra-large devices open the first address and all others the second; both request every
        // interface.
        if (Utils.isXLargeDevice()) {
            link = "http://www.publisher.example/service/newsletter/?interface=all";
        } else {
            link = "http://m.publisher.example/service/newsletter/?interface=all";
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Пишет строковое множество в настройки
     *
     * @param prefEditor Редактор, в который будет записываться множество
     * @param key        Ключ, как строковое множество хранить
     * @param value      Сами значения множеств, которые надо записать
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSetCompat(final SharedPreferences.Editor prefEditor,
                                          final String key,
                                          final Set<String> value) {
        // putStringSet exists only from Honeycomb, so older devices store the set as a JSON string
        // under the same key. Example: {"a", "b"} is stored as ["a","b"], in the set's iteration
        // order.
        if (Utils.isGingerbreadOrBelow()) {
            final Gson gson = new Gson();
            final String jsonString = gson.toJson(value);
            prefEditor.putString(key, jsonString);
        } else {
            prefEditor.putStringSet(key, value);
        }
    }

    /**
     * Получает строковое множество из настроек
     *
     * @param preferences  Настройки, из которых читаются данные
     * @param key          Ключ, как строковое множество хранить
     * @param defaultValue Значение по умолчанию
     * @return множество из настроечных данных, или дефолтное
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSetCompat(final SharedPreferences preferences,
                                                 final String key,
                                                 final String[] defaultValue) {
        Set<String> result;
        if (Utils.isGingerbreadOrBelow()) {
            final String jsonString = preferences.getString(key, null);
            if (jsonString == null) {
                return new HashSet<String>(Arrays.asList(defaultValue));
            }
            return new HashSet<String>(Arrays.asList(new Gson().fromJson(jsonString, String[].class)));
        }
        try {
            // defaultValue must not be null, because Arrays.asList would throw. A new default set
            // is built on every call.
            result = preferences.getStringSet(key,
                    new HashSet<String>(Arrays.asList(defaultValue)));
        } catch (ClassCastException e) {
            if (Utils.isLoggingEnabled()) {
                e.printStackTrace();
            }
            // apply() writes asynchronously; the default below is returned without waiting for the
            // write.
            preferences.edit().remove(key).apply();
            result = new HashSet<String>(Arrays.asList(defaultValue));
        }
        return result;

    }

    /**
     * Пытается получить булевое значение из множества настроек
     *
     * @param preferences       Настроечные данные, откуда читать
     * @param preferenceSetTag  Тэг, или ключ множества
     * @param preferenceSetItem Значение множества, по которому искать
     * @param defaultSet        Множество по умолчанию, если в настройках ничего нет
     * @return true, если множество из настроечных данных содержит preferenceSetItem
     */
    public static boolean getBooleanFromStringSet(final SharedPreferences preferences,
                                                  final String preferenceSetTag,
                                                  final String preferenceSetItem,
                                                  final String[] defaultSet) {
        Set<String> maybeSet = SettingsUtils.getStringSetCompat(preferences, preferenceSetTag, defaultSet);
        // This is true when the item is in the stored set. When nothing is stored, it is true when
        // the item is in defaultSet.
        return maybeSet.contains(preferenceSetItem);

    }

    /**
     * Запускает ту активити настроек, которая подходит для данного контекста
     *
     * @param context         Контекст устройства, задающий тип запускаемого
     * @param prefsActivity   Активити настроек, если не планшет
     * @param prefsFragmentId Класс настроечного фрагмента для запуска в случае планшета
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void startSettingActivity(Context context,
                                            Class<? extends BaseSettingsActivity> prefsActivity,
                                            Class<? extends PreferenceFragment> prefsFragmentId) {
        // create intent based on the preferences layout in use
        Intent startSettingActivity;
        if (isSimplePreferences()) {
            // In the simple layout, the given activity is started. Otherwise SettingsActivity
            // opens the fragment directly, and that fragment must pass
            // SettingsActivity.isValidFragment.
            startSettingActivity = new Intent(context, prefsActivity);
        } else {
            startSettingActivity = new Intent(context, SettingsActivity.class);
            startSettingActivity.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, prefsFragmentId.getName());
        }
        context.startActivity(startSettingActivity);
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #bindPreferenceActionToValueListener
     */
    static void bindPreferenceActionToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(bindPreferenceActionToValueListener);

        // Set the click listener as well.
        preference.setOnPreferenceClickListener(bindPreferenceClickListener);

        // Trigger the listener immediately with the preference's
        // current value.
        updatePreference(preference);
    }

    /**
     * Вызывает onPreferenceChange с текущим значением для переданного Preference
     *
     * @param preference Preference, который надо обновить
     */
    static void updatePreference(final Preference preference) {
        // A null preference is skipped.
        if (preference != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // The value is read through getAll, so a missing key gives null and any stored type
            // reaches the listener without a type-specific getter.
            Object value = prefs.getAll().get(preference.getKey());
            bindPreferenceActionToValueListener.onPreferenceChange(preference, value);
        }
    }

    @SuppressLint("HardwareIds")
    static CharSequence getSystemInfo(final Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("Model: ").append(android.os.Build.MODEL);
        sb.append(" | Manufacturer: ").append(android.os.Build.MANUFACTURER);
        sb.append(" | Device: ").append(android.os.Build.DEVICE);
        sb.append(" | Product: ").append(android.os.Build.PRODUCT);
        sb.append(" | Brand: ").append(android.os.Build.BRAND);
        sb.append(" | Android Version: ").append(android.os.Build.VERSION.RELEASE);
        sb.append(" | API Level: ").append(android.os.Build.VERSION.SDK_INT);
        sb.append(" | Build ID: ").append(android.os.Build.ID);
        // Build.SERIAL exists only from API level 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sb.append(" | Serial: ").append(android.os.Build.SERIAL);
        }
        sb.append("\nAndroid ID: ").append(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        sb.append("\nDisplay: ");
        int screenLayout = activity.getResources().getConfiguration().screenLayout;
        // Only the size bits of screenLayout are compared; the other flags are masked off.
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                sb.append("xlarge");
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                sb.append("large");
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                sb.append("normal");
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                sb.append("small");
                break;
            default:
                sb.append("unknown");
        }
        sb.append(" / ");
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        // Only these four density values get a label; any other, such as 480, prints "unknown".
        if (density == DisplayMetrics.DENSITY_XHIGH) {
            sb.append("xhdpi");
        } else if (density == DisplayMetrics.DENSITY_HIGH) {
            sb.append("hdpi");
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            sb.append("mdpi");
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            sb.append("lhdpi");
        } else {
            sb.append("unknown");
        }
        sb.append(" / ");
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // The orientation label compares the display's width and height; equal sides print
        // "square".
        if (defaultDisplay.getWidth() == defaultDisplay.getHeight()) {
            sb.append("square");
        } else {
            if (defaultDisplay.getWidth() < defaultDisplay.getHeight()) {
                sb.append("portrait");
            } else {
                sb.append("landscape");
            }
        }
        // Shows the pixel size as width x height, for example "1080x1920".
        sb.append(" / ").append(Integer.toString(metrics.widthPixels) + "x" + Integer.toString(metrics.heightPixels));
        sb.append("\nCustomDevice: ").append(TrackingUtils.getCustomDevice());
        return sb;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static void initVibratorPreference(Preference vibratorPreference) {
        // Only checkbox preferences are handled; any other type is left unchanged.
        if (vibratorPreference instanceof CheckBoxPreference) {
            final Context context = vibratorPreference.getContext();

            boolean isVibratorAvailable = true;
            // hasVibrator exists only from Honeycomb, so older devices are assumed to have a
            // vibrator.
            if (Utils.isHoneycombOrAbove()) {
                final Vibrator vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
                isVibratorAvailable = vibrator.hasVibrator();
            }
            vibratorPreference.setEnabled(isVibratorAvailable);

            // With no vibrator, the disabled box is also unchecked, so it cannot stay on, and a
            // summary explains why.
            if (!isVibratorAvailable) {
                ((CheckBoxPreference) vibratorPreference).setChecked(false);
                vibratorPreference.setSummary(R.string.pref_desc_vibrator_lack);
            }
        }
    }

    /**
     * Добавляет {@link Preference} для подписки на информационную рассылку, когда нельзя включить пуши
     *
     * @param preferenceGroup Группа, куда добавить
     */
    static void addNewsletterPreference(final PreferenceGroup preferenceGroup) {
        final Context context = preferenceGroup.getContext();
        final PreferenceCategory newsletterCategory = new PreferenceCategory(context);
        newsletterCategory.setTitle(R.string.pref_header_newsletter);
        // The category is added first so the newsletter item appears under it.
        preferenceGroup.addPreference(newsletterCategory);

        final Preference newsletter = new Preference(context);
        newsletter.setTitle(R.string.pref_title_newsletter);
        newsletter.setIntent(createNewsletterServiceIntent());
        newsletter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AnalyticsTracker.trackGaEvent(new NewsletterInterest());
                // Returning false lets the preference go on to launch its intent after the event
                // is tracked.
                return false;
            }
        });
        preferenceGroup.addPreference(newsletter);
    }
}
