// Stand-in for Huawei Push Kit (com.huawei.hms:push, not served by Maven Central): the base of the
// services that HMS Core hands tokens and messages to. The stand-in binds nothing; a message
// arrives only when a test (or the start example) calls onMessageReceived on the app's service.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
