package de.obvovan.focus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a text with a subject through the system's share sheet.
 */
public class Sharenator {

    private final String subject;
    private final String text;

    public Sharenator(String subject, String text) {
        this.subject = subject;
        this.text = text;
    }

    public Intent createShareIntent() {
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(send, subject);
    }

    public void fire(Context context) {
        final Intent chooser = createShareIntent();
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
            // nothing can share
        }
    }
}
