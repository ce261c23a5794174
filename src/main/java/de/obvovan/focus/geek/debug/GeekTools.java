/*
 * Stores and reads a boolean developer flag in the default shared preferences, and announces each
 * change with a short toast at the top of the screen.
 */
package de.obvovan.focus.geek.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.resource.AppModus;

public final class GeekTools {

    public static boolean isGeek() {
        Context context = FolApplication.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Until the flag is first written, development builds read it as on and all other builds
        // read it as off.
        boolean geekByDefault = BuildConfig.APP_MODUS == AppModus.DEVELOPMENT;

        return prefs.getBoolean(context.getString(R.string.pref_key_geek), geekByDefault);
    }

    public static void setGeek(final Context context, final boolean geek) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_key_geek), geek);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an isGeek call right after this one already sees the new value.
        editor.apply();

        final String info = geek ? "A geek you are! \\o/" : "A Geek you are no more...";
        final Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        // Only the gravity changes; the toast's own offsets are passed back unchanged.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getXOffset(),
                toast.getYOffset());
        toast.show();
    }

    private GeekTools() {
    }

}
