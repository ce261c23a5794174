// Stand-in for the CleverPush Android SDK (not served by Maven Central): a received push handed to
// the NotificationServiceExtension, which may keep it from being shown.
package com.cleverpush;

public class NotificationReceivedEvent {
    private final Notification notification;
    private boolean prevented;

    public NotificationReceivedEvent(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public void preventDefault() {
        prevented = true;
    }

    public boolean isPrevented() {
        return prevented;
    }
}
