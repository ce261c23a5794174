// Stand-in for Google Tag Manager v4's Container (com.google.android.gms:play-services-tagmanager,
// discontinued and not served). Only what the app reads: typed values by key from the container's
// key/value map; a key the container lacks gives the type's empty value, as GTM does.
package com.google.android.gms.tagmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Container {

    private final String containerId;
    private final Map<String, Object> values;

    public Container(String containerId, Map<String, Object> values) {
        this.containerId = containerId;
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public String getContainerId() {
        return containerId;
    }

    public String getString(String key) {
        final Object value = values.get(key);
        return value != null ? String.valueOf(value) : "";
    }

    public boolean getBoolean(String key) {
        final Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public long getLong(String key) {
        final Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(String.valueOf(value)) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        final Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value != null ? Double.parseDouble(String.valueOf(value)) : 0d;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
