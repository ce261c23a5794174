// Stand-in for the CleverPush Android SDK (not served by Maven Central): the app's hook, named in
// the manifest's meta-data "com.cleverpush.NotificationServiceExtension", that sees each push
// before it is shown.
package com.cleverpush;

public interface NotificationServiceExtension {
    void onNotificationReceived(NotificationReceivedEvent event);
}
