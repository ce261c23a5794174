/*
 * Opens weather pages through view intents. launch tries an exit link's app URI first, but only
 * when some app can take it. Otherwise it opens the link's web URL, and with no link or URL it
 * opens the home page from the weather config. Every intent goes through start, which adds a
 * new-task flag for a context that is not an activity and logs, rather than throws, when no app
 * takes the intent.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.tagmanager.Configuration;

/**
 * Opens the weather partner's pages (BuildConfig.twcLauncher): an exit link in the partner's app
 * when one is installed that takes its app link, else its web page; the weather home page for no
 * link.
 */
public class TWCLauncher {

    public void launchHome(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getInstance().getTwcIntegrationConfig().getTwcHomeUrl())));
    }

    public void launch(Context context, ExitLinkNode exitLinkNode) {
        if (exitLinkNode != null && !TextUtils.isEmpty(exitLinkNode.getAppUri())) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exitLinkNode.getAppUri()));
            // Checked before starting, so a missing partner app falls through to the web link
            // instead of ending in the logged failure inside start.
            if (Utils.isIntentCallable(context, appIntent)) {
                start(context, appIntent);
                return;
            }
        }
        if (exitLinkNode != null && !TextUtils.isEmpty(exitLinkNode.getUrl())) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(exitLinkNode.getUrl())));
        } else {
            launchHome(context);
        }
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context outside an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(Utils.getLogTag(TWCLauncher.class, "start"), "No app opens " + intent.getData(), e);
        }
    }
}
