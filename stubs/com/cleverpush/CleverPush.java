// Stand-in for the CleverPush Android SDK (com.cleverpush:cleverpush, not served by Maven Central).
// Only the members the app calls. It keeps the device's subscription like the SDK does (the
// subscription id, the subscribed topics and the subscription attributes, in the app's own
// SharedPreferences) but talks to no CleverPush server: the channel's topics are the ones handed
// over by setChannelTopics (only tests do), and a push arrives only when one is handed to the app's
// push service (see service.CleverPushHmsListenerService). Listeners are answered at once, on the
// calling thread.
package com.cleverpush;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.cleverpush.listener.ChannelTopicsListener;
import com.cleverpush.listener.CompletionFailureListener;
import com.cleverpush.listener.SubscribedCallbackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CleverPush {

    private static final String PREFS_NAME = "cleverpush_stand_in";
    private static final String KEY_SUBSCRIPTION_ID = "subscription_id";
    private static final String KEY_TOPICS = "subscription_topics";
    private static final String KEY_ATTRIBUTES = "subscription_attributes";

    private static CleverPush instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Set<ChannelTopic> channelTopics = new LinkedHashSet<>();
    private String channelId;
    private boolean keepTargetingDataOnUnsubscribe;
    private boolean autoResubscribe;
    private boolean ignoreDisabledNotificationPermission;
    private boolean autoRequestNotificationPermission = true;

    private CleverPush(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CleverPush getInstance(Context context) {
        // one SDK per app process: a new application (as each test has) gets its own
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CleverPush(context);
        }
        return instance;
    }

    /**
     * The topics the channel offers, as the CleverPush back end would list them.
     */
    public synchronized void setChannelTopics(Collection<ChannelTopic> topics) {
        channelTopics.clear();
        channelTopics.addAll(topics);
    }

    public void setKeepTargetingDataOnUnsubscribe(boolean keep) {
        keepTargetingDataOnUnsubscribe = keep;
    }

    public void setAutoResubscribe(boolean autoResubscribe) {
        this.autoResubscribe = autoResubscribe;
    }

    public void setIgnoreDisabledNotificationPermission(boolean ignore) {
        ignoreDisabledNotificationPermission = ignore;
    }

    public void setAutoRequestNotificationPermission(boolean autoRequest) {
        autoRequestNotificationPermission = autoRequest;
    }

    /**
     * Binds the device to the channel; a subscription needs one. The stand-in asks the user
     * nothing, so the listeners and autoRegister change nothing.
     */
    public synchronized void init(String channelId, Object notificationReceivedListener,
                                  Object notificationOpenedListener, Object subscribedListener,
                                  boolean autoRegister) {
        this.channelId = channelId;
    }

    public synchronized void subscribe(SubscribedCallbackListener listener) {
        if (channelId == null || channelId.isEmpty()) {
            listener.onFailure(new IllegalStateException("CleverPush has no channel id"));
            return;
        }
        if (!ignoreDisabledNotificationPermission
                && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            listener.onFailure(new IllegalStateException("Notifications are disabled"));
            return;
        }
        String subscriptionId = preferences.getString(KEY_SUBSCRIPTION_ID, null);
        if (subscriptionId == null) {
            subscriptionId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_SUBSCRIPTION_ID, subscriptionId).apply();
        }
        listener.onSuccess(subscriptionId);
    }

    private boolean isSubscribed() {
        return preferences.getString(KEY_SUBSCRIPTION_ID, null) != null;
    }

    public synchronized void getAvailableTopics(ChannelTopicsListener listener) {
        listener.ready(new LinkedHashSet<>(channelTopics));
    }

    public synchronized boolean hasSubscriptionTopic(String topicId) {
        return getSubscriptionTopics().contains(topicId);
    }

    private Set<String> getSubscriptionTopics() {
        return new HashSet<>(preferences.getStringSet(KEY_TOPICS, new HashSet<>()));
    }

    public void addSubscriptionTopic(String topicId) {
        addSubscriptionTopic(topicId, null);
    }

    public synchronized void addSubscriptionTopic(String topicId, CompletionFailureListener listener) {
        Set<String> topics = getSubscriptionTopics();
        topics.add(topicId);
        saveTopics(topics, listener);
    }

    public synchronized void removeSubscriptionTopic(String topicId, CompletionFailureListener listener) {
        Set<String> topics = getSubscriptionTopics();
        topics.remove(topicId);
        saveTopics(topics, listener);
    }

    public synchronized void setSubscriptionTopics(String[] topicIds, CompletionFailureListener listener) {
        saveTopics(new HashSet<>(Arrays.asList(topicIds)), listener);
    }

    private void saveTopics(Set<String> topics, CompletionFailureListener listener) {
        if (!isSubscribed()) {
            if (listener != null) listener.onFailure(new IllegalStateException("Not subscribed"));
            return;
        }
        preferences.edit().putStringSet(KEY_TOPICS, topics).apply();
        if (listener != null) listener.onComplete();
    }

    /**
     * A JSONArray for an attribute set as an array, null when it is not set.
     */
    public synchronized Object getSubscriptionAttribute(String key) {
        return readAttributes().opt(key);
    }

    public synchronized void setSubscriptionAttribute(String key, String[] values) {
        JSONObject attributes = readAttributes();
        try {
            attributes.put(key, new JSONArray(Arrays.asList(values)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        preferences.edit().putString(KEY_ATTRIBUTES, attributes.toString()).apply();
    }

    public synchronized void pushSubscriptionAttributeValue(String key, String value) {
        Set<String> values = attributeValues(key);
        values.add(value);
        setSubscriptionAttribute(key, values.toArray(new String[0]));
    }

    public synchronized void pullSubscriptionAttributeValue(String key, String value) {
        Set<String> values = attributeValues(key);
        values.remove(value);
        setSubscriptionAttribute(key, values.toArray(new String[0]));
    }

    private Set<String> attributeValues(String key) {
        Set<String> values = new LinkedHashSet<>();
        JSONArray array = readAttributes().optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                values.add(array.optString(i));
            }
        }
        return values;
    }

    private JSONObject readAttributes() {
        try {
            return new JSONObject(preferences.getString(KEY_ATTRIBUTES, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
