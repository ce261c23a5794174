/*
 * Builds push server URLs and stores the chosen server base URL in the default shared preferences.
 * The stored URL takes effect only when GeekTools.isGeek() is true; otherwise the live URL is
 * always used. Migration URLs carry the old and new device tokens plus a SHA-1 control value
 * derived from the new token.
 */
package de.obvovan.focus.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Sha1Util;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.debug.GeekTools;

public class PushUrlBuilder {

    private static final String LIVE_BASE_URL = "http://push-live.example";
    private static final String PATH_MIGRATE_TOKEN = "/migrateToken";

    private final SharedPreferences sharedPreferences;
    private final String baseUrlKey;

    public PushUrlBuilder(final Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        baseUrlKey = context.getString(R.string.push_baseurl_prefs_key);
    }

    protected final String getTokenControl(final String registrationId) {
        // SHA-1 of the registration ID followed by a fixed suffix. The same ID always gives the
        // same value.
        return Sha1Util.calculateSha1(registrationId + "TOKEN_CONTROL_SALT_PLACEHOLDER");
    }

    public boolean isLiveServerPreset() {
        return LIVE_BASE_URL.equals(getServerBaseUrl());
    }

    protected final String getServerBaseUrl() {
        String baseUrl = sharedPreferences.getString(baseUrlKey, null);
        // Example: a stored dev URL is ignored and the live URL returned while isGeek() is false.
        // An empty or missing value also falls back to live.
        if (StringUtils.isNullOrEmpty(baseUrl) || !GeekTools.isGeek()) {
            baseUrl = LIVE_BASE_URL;
        }
        return baseUrl;
    }

    protected final void setServerBaseUrl(final String newServerBaseUrl) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(baseUrlKey, newServerBaseUrl);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getServerBaseUrl call already sees the new value.
        editor.apply();
    }

    protected final String getMigrationUrl(final String newRegistrationId, final String oldRegistrationId) {
        return Uri.parse(getServerBaseUrl() + PATH_MIGRATE_TOKEN).buildUpon()
                .appendQueryParameter(ServerParameter.APP_NAME, ServerValue.FOCUS_ANDROID)
                .appendQueryParameter(ServerParameter.PREV_DEVICE_TOKEN, oldRegistrationId)
                .appendQueryParameter(ServerParameter.DEVICE_TOKEN, newRegistrationId)
                .appendQueryParameter(ServerParameter.TOKEN_CONTROL, getTokenControl(newRegistrationId))
                .build().toString();
    }

    /**
     * Query parameter names used when building push server URLs.
     */
    public static class ServerParameter {
        public static String APP_NAME = "APP_NAME";
        public static String DEVICE_TOKEN = "DEVICE_TOKEN";
        public static String PREV_DEVICE_TOKEN = "PREV_DEVICE_TOKEN";
        public static String TOKEN_CONTROL = "TOKEN_CONTROL";
        public static String SUBSCRIBED_RESSORTS = "SUBSCRIBED_RESSORTS";
        public static String PLATFORM = "PLATFORM";
    }

    public static class ServerValue {
        public static String FOCUS_ANDROID = "FOCUS_ANDROID";
        public static String ANDROID = "ANDROID";
    }
}
