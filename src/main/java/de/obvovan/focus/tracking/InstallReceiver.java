/*
 * Forwards each broadcast it receives, with the same context and intent, first to the Google Tag
 * Manager InstallReferrerReceiver and then to the Adjust AdjustReferrerReceiver, so both SDKs see
 * the one delivery. It logs the intent's data beforehand when logging is enabled.
 */
package de.obvovan.focus.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;

import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

public class InstallReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Utils.isLoggingEnabled()) {
            Log.i(Utils.getLogTag(this, "onReceive"), IntentUtils.createLogIntentData(intent));
        }
        (new InstallReferrerReceiver()).onReceive(context, intent);
        (new AdjustReferrerReceiver()).onReceive(context, intent);
    }
}
