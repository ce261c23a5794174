package de.obvovan.focus.integration.the_weather_channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the pages of The Weather Channel: an exit link in the weather app when an installed app
 * takes its app address, else its web page; the weather home page from the integration's
 * configuration.
 */
public class TwcLauncher {

    public void launchHome(Context context) {
        open(context, new TWCIntegrationConfig().getTwcHomeUrl());
    }

    public void launch(Context context, ExitLinkNode exitLink) {
        if (exitLink == null) {
            return;
        }
        String appUri = exitLink.getAppUri();
        if (!TextUtils.isEmpty(appUri)
                && new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)).resolveActivity(context.getPackageManager()) != null) {
            open(context, appUri);
        } else {
            open(context, exitLink.getUrl());
        }
    }

    private void open(Context context, String address) {
        if (context == null || TextUtils.isEmpty(address)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app shows web pages
        }
    }
}
