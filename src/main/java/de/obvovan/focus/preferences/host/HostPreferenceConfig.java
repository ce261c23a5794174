/*
 * Parses a flat text array of marker and value pairs into a host choice list with a key, title and
 * default host, and reads the currently stored host for that key. createFromRawArray returns only
 * instances that have every part set, so the other methods can assume non-null fields.
 * fetchCurrentHostOnly does the same parse from a resource id and reads the stored host without
 * needing a preference view.
 */
package de.obvovan.focus.preferences.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class HostPreferenceConfig {

    private String key;
    private CharSequence defaultHost;
    /**
     * A LinkedHashSet keeps hosts in array order and drops duplicates, so a host listed both as
     * HOST and as DEFAULT_HOST appears once.
     */
    private Set<CharSequence> hosts;
    private CharSequence title;

    private HostPreferenceConfig() {
        hosts = new LinkedHashSet<>();
    }

    public CharSequence[] toHostArray() {
        CharSequence[] hostArray = new CharSequence[hosts.size()];
        hostArray = hosts.toArray(hostArray);

        return hostArray;
    }

    private boolean isValid() {
        // Because defaultHost is set only together with a host entry, a non-null default already
        // implies a non-empty set; both are still checked.
        return !hosts.isEmpty() && defaultHost != null && title != null && key != null;
    }

    /**
     * Returns null when the resource array does not yield a valid config; otherwise returns the
     * stored host, or the default when none is stored.
     */
    public static String fetchCurrentHostOnly(int textArrayResId) {
        final Context context = FolApplication.getInstance();

        final CharSequence[] hostsFromConfig = context.getResources().getTextArray(textArrayResId);

        final HostPreferenceConfig hostConfig = hostsFromConfig != null ? createFromRawArray(context, hostsFromConfig) : null;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return hostConfig != null ? hostConfig.fetchCurrentHost(prefs).toString() : null;
    }

    /**
     * Entries alternate marker, value. For example, [host-marker, A, default-host-marker, B,
     * key-marker, K, title-marker, T] gives hosts {A, B}, default B, key K and title T. An unknown
     * marker maps to null, so the next element is read as a marker again. A repeated marker for a
     * single value means the last one wins, and a trailing marker with no value is dropped.
     */
    public static HostPreferenceConfig createFromRawArray(Context context, CharSequence[] rawConfigArray) {
        HostPreferenceConfig hostConfig = new HostPreferenceConfig();
        ConfigArrayEntry configArrayEntry = null;

        for (CharSequence rawArrayEntry : rawConfigArray) {
            if (configArrayEntry == null) {
                configArrayEntry = ConfigArrayEntry.fromRawArrayEntry(context, rawArrayEntry);
            } else {
                switch (configArrayEntry) {
                    case DEFAULT_HOST:
                        hostConfig.hosts.add(rawArrayEntry);
                        hostConfig.defaultHost = rawArrayEntry;
                        break;
                    case HOST:
                        hostConfig.hosts.add(rawArrayEntry);
                        break;
                    case KEY:
                        hostConfig.key = rawArrayEntry.toString();
                        break;
                    case TITLE:
                        hostConfig.title = rawArrayEntry;
                        break;
                }

                // Resetting after each value makes the next element a marker again, which keeps
                // the pairing in step.
                configArrayEntry = null;
            }
        }

        // A partly filled config is discarded, so callers only ever see null or a complete one.
        return hostConfig.isValid() ? hostConfig : null;
    }

    public CharSequence getDefaultHost() {
        return defaultHost;
    }

    public CharSequence fetchCurrentHost(SharedPreferences sharedPreferences) {
        // This is safe to call only on a valid config, which guarantees defaultHost is non-null.
        return sharedPreferences.getString(key, defaultHost.toString());
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    private enum ConfigArrayEntry {

        HOST,
        KEY,
        TITLE,
        DEFAULT_HOST;

        /**
         * Static and filled on the first lookup, using the strings from that first context; every
         * later call reuses them.
         */
        private static Map<CharSequence, ConfigArrayEntry> entryMap = new LinkedHashMap<>();

        public static ConfigArrayEntry fromRawArrayEntry(Context context, CharSequence rawArrayEntry) {
            if (entryMap.isEmpty()) {
                entryMap.put(context.getString(R.string.array_entry_host), HOST);
                entryMap.put(context.getString(R.string.array_entry_default_host), DEFAULT_HOST);
                entryMap.put(context.getString(R.string.array_entry_key), KEY);
                entryMap.put(context.getString(R.string.array_entry_title), TITLE);
            }

            return entryMap.get(rawArrayEntry);
        }
    }
}
