// Stand-in for the CleverPush Android SDK (not served by Maven Central): a push's title, text and
// custom data, and the extender the app sets to shape the shown notification.
package com.cleverpush;

import androidx.core.app.NotificationCompat;

import java.util.Map;

public class Notification {
    private final String title;
    private final String text;
    private final Map<String, String> customData;
    private NotificationCompat.Extender extender;

    public Notification(String title, String text, Map<String, String> customData) {
        this.title = title;
        this.text = text;
        this.customData = customData;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public NotificationCompat.Extender getExtender() {
        return extender;
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    @Override
    public String toString() {
        return "Notification{title=" + title + ", text=" + text + "}";
    }
}
