/*
 * Decides whether to show an announcement toaster, using values from the tag manager container and
 * the time it was last shown, kept in default SharedPreferences. onContainerUpdate fills enabled,
 * text and the suppress duration. showAnnouncementIfEnabled compares the current minute since the
 * epoch with the stored minute, and saveLastTimeShown writes that stored minute.
 * showAnnouncementIfEnabled does not record the showing itself, so the suppress window only starts
 * once a caller calls saveLastTimeShown.
 */
package de.obvovan.focus.util.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.dialog.AnnouncementViewHandler;

import java.util.concurrent.TimeUnit;

/**
 * This class handles the announcement toaster notifications
 */
public class AnnouncementConfig extends BaseGtmValueCollection {

    private boolean enabled = false;
    private String text = "";
    private long suppressDurationInMinutes = 12 * 60; // 12 hours

    @Override
    protected void onContainerUpdate(Container container) {
        enabled = container.getBoolean("announcement_enabled");
        text = container.getString("announcement_text");
        final long containerDuration = container.getLong("announcement_suppress_duration_in_minutes");
        // A duration of 0 falls back to 12 hours, that is 720 minutes.
        suppressDurationInMinutes = containerDuration == 0 ? 12 * 60 : containerDuration;
    }

    public static void saveLastTimeShown() {
        // Whole minutes since the epoch, the same unit that showAnnouncementIfEnabled reads back.
        final long lastAnnouncementTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        Context context = FolApplication.getInstance().getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
                .putLong(context.getString(R.string.announcement_last_shown), lastAnnouncementTimeInMinutes)
                .apply();
    }

    /**
     * Shows the announcement if it is enabled and the suppress duration has passed since it was last shown.
     */
    public void showAnnouncementIfEnabled(Activity activity) {
        FolApplication application = FolApplication.getInstance();
        Context context = application.getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the default 0 makes the elapsed time very large, so the first check
        // always passes the suppress test.
        final long lastAnnouncementTimeInMinutes = preferences.getLong(context.getString(R.string.announcement_last_shown), 0);
        final long timeInMinutesNow = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        // The comparison is strictly greater. With 720 minutes and a last showing at minute 1000,
        // the toaster may show again from minute 1721.
        final boolean suppressExpired = (timeInMinutesNow - lastAnnouncementTimeInMinutes) > suppressDurationInMinutes;
        if (enabled && suppressExpired) {
            AnnouncementViewHandler.attachAnnouncementView(activity, text);
        }
    }
}
