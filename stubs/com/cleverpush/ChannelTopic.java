// Stand-in for the CleverPush Android SDK (com.cleverpush:cleverpush, not served by Maven Central):
// a topic of the push channel, with only the members the app calls.
package com.cleverpush;

import java.util.Collections;
import java.util.Map;

public class ChannelTopic {
    private final String id;
    private final String name;
    private final String externalId;
    private final Map<String, Object> customData;

    public ChannelTopic(String id, String name, String externalId, Map<String, Object> customData) {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
        this.customData = customData;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    public Map<String, Object> getCustomData() {
        return customData == null ? null : Collections.unmodifiableMap(customData);
    }
}
