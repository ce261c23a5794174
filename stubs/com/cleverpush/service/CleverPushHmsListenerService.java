// Stand-in for the CleverPush Android SDK (not served by Maven Central): its Huawei push service.
// A data message's "title" and "text" make the notification and every other key its custom data.
// The app's NotificationServiceExtension (the manifest's meta-data
// "com.cleverpush.NotificationServiceExtension") sees it first; unless it prevents it, the
// notification is shown with the extension's extender, opening the app by default. A new token is
// kept as the device's Huawei token.
package com.cleverpush.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cleverpush.Notification;
import com.cleverpush.NotificationReceivedEvent;
import com.cleverpush.NotificationServiceExtension;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class CleverPushHmsListenerService extends HmsMessageService {

    private static final String TAG = "CleverPush";
    private static final String EXTENSION_META_DATA = "com.cleverpush.NotificationServiceExtension";
    private static final String DEFAULT_CHANNEL_ID = "default";

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("cleverpush_stand_in", Context.MODE_PRIVATE)
                .edit().putString("hms_token", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> customData = new HashMap<>(message.getDataOfMap());
        String title = customData.remove("title");
        String text = customData.remove("text");
        Notification notification = new Notification(title, text, customData);
        NotificationReceivedEvent event = new NotificationReceivedEvent(notification);

        NotificationServiceExtension extension = loadExtension();
        if (extension != null) {
            extension.onNotificationReceived(event);
        }
        if (!event.isPrevented()) {
            show(notification);
        }
    }

    private NotificationServiceExtension loadExtension() {
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString(EXTENSION_META_DATA);
            if (className == null) return null;
            return (NotificationServiceExtension) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "Could not load the NotificationServiceExtension", e);
            return null;
        }
    }

    private void show(Notification notification) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getText())
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (notification.getExtender() != null) {
            builder.extend(notification.getExtender());
        }
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        try {
            NotificationManagerCompat.from(this).notify(id, builder.build());
        } catch (SecurityException e) {
            Log.w(TAG, "Notification permission missing", e);
        }
    }
}
