package de.obvovan.focus.settings.theme;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;

/**
 * The app's light or dark look, chosen in the settings (pref_key_theme): "light", "dark", or
 * following the system (any other value, the default).
 */
public final class AppThemeProvider {

    public static final String THEME_LIGHT = "light";
    public static final String THEME_DARK = "dark";

    private AppThemeProvider() {
    }

    public static boolean isAppInDarkMode() {
        final Context context = FolApplication.getInstance();
        final String theme = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_key_theme), null);
        if (THEME_DARK.equals(theme)) {
            return true;
        }
        if (THEME_LIGHT.equals(theme)) {
            return false;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
