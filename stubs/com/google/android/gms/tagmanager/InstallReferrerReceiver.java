// Stand-in for Google Tag Manager v4's InstallReferrerReceiver (com.google.android.gms:play-services-tagmanager,
// discontinued and not served): it would hand the install referrer to Tag Manager's campaign data;
// here it records nothing.
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
