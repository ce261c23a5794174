package de.obvovan.focus.dialog;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;
import de.obvovan.focus.util.tagmanager.AnnouncementConfig;

/**
 * Shows the Tag Manager's announcement over an activity until the reader closes it; closing it
 * stores the time, so it stays away for the configured suppress duration.
 */
public final class AnnouncementViewHandler {

    private AnnouncementViewHandler() {
    }

    public static void attachAnnouncementView(Activity activity, String text) {
        final View content = activity.findViewById(android.R.id.content);
        Snackbar.make(content, text != null ? text : "", Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.announcement_close, view -> AnnouncementConfig.saveLastTimeShown())
                .show();
    }
}
