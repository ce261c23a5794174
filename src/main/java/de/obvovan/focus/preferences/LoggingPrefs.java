package de.obvovan.focus.preferences;

import android.content.Context;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.resource.AppModus;

/**
 * Logging is on in debug builds and while the geek mode (pref_key_geek, see GeekTools) is on;
 * the geek mode defaults to on in development builds only.
 */
public final class LoggingPrefs {

    private LoggingPrefs() {
    }

    public static boolean isLoggingEnabled() {
        if (BuildConfig.DEBUG) {
            return true;
        }
        final Context context = FolApplication.getInstance();
        return context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_geek), AppModus.isDevelopment());
    }
}
