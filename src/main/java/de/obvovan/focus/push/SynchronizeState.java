package de.obvovan.focus.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

/**
 * Tracks one kind of push subscription synchronization: whether it succeeded, when it last
 * succeeded, whether a request is running, and a growing back-off. The flag and timestamp live in
 * the default shared preferences under keys passed as resource ids. The pending flag and back-off
 * are kept in memory only. Callers should ask determineSmartSyncAction, wrap each request in
 * onRequestStart and onRequestFinish, and call setSynchronizedTimestampToCurrent on success, which
 * clears the back-off.
 */
public class SynchronizeState {

    private final SharedPreferences sharedPreferences;
    private final String syncStatePrefsKey;
    private final String syncTimestampPrefsKey;

    /**
     * Kept in memory only, so a new instance always starts with no pending request.
     */
    private boolean requestPending;
    private long requestBackOffMillis = 0;

    public static class SmartSyncAction {
        private boolean shouldSynchronize;
        private long requestDelayMillis;

        public long getRequestDelayMillis() {
            return requestDelayMillis;
        }

        public boolean shouldSynchronize() {
            return shouldSynchronize;
        }
    }

    public SynchronizeState(Context context, int syncStatePrefsKeyResId, int syncTimestampPrefsKeyResId) {
        syncStatePrefsKey = context.getString(syncStatePrefsKeyResId);
        syncTimestampPrefsKey = context.getString(syncTimestampPrefsKeyResId);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public synchronized SmartSyncAction determineSmartSyncAction() {
        // With no stored timestamp it defaults to 0, so elapsed time is huge, and a synchronized
        // state with no timestamp triggers the delayed resync branch.
        final long elapsedTimeMillis = System.currentTimeMillis() - getSettingsSynchronizedTimestamp();
        final long hardBackOffTimeoutMillis = TimeUnit.HOURS.toMillis(48);
        final SmartSyncAction result = new SmartSyncAction();
        result.shouldSynchronize = false;
        if (!requestPending) { // do not enqueue tasks when there is a request running
            if (!isSynchronized()) {
                result.shouldSynchronize = true;
                // requestDelayMillis starts at 0, so this equals the current back-off. The
                // back-off is read before onRequestStart raises it, so the first unsynchronized
                // attempt is immediate.
                result.requestDelayMillis += requestBackOffMillis; // back-off requests if there are some emerging synchronization problems
            } else if (elapsedTimeMillis > hardBackOffTimeoutMillis) {
                result.shouldSynchronize = true;
                // if things went fine for a long time, add some random to spread everything a little bit
                result.requestDelayMillis = (long) (TimeUnit.MINUTES.toMillis(10) + Math.random() * TimeUnit.MINUTES.toMillis(10));
            }
        }
        return result;
    }

    /**
     * The back-off grows on every start, not only on failures. Only
     * setSynchronizedTimestampToCurrent resets it.
     */
    public synchronized void onRequestStart() {
        increaseBackOff();
        requestPending = true;
    }

    public synchronized void onRequestFinish() {
        requestPending = false;
    }

    private void increaseBackOff() {
        // Adds 5 s and doubles: 0 becomes 10,000 ms, then 30,000, 70,000, 150,000, capped at one
        // hour.
        requestBackOffMillis += TimeUnit.SECONDS.toMillis(5);
        requestBackOffMillis = requestBackOffMillis * 2;
        requestBackOffMillis = Math.min(requestBackOffMillis, TimeUnit.HOURS.toMillis(1));
    }

    private boolean isSynchronized() {
        return sharedPreferences.getBoolean(syncStatePrefsKey, false);
    }

    /**
     * Unlike the other mutators, this one is not synchronized. It only writes the persisted flag.
     */
    public void setSynchronized(final boolean synchronizedValue) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(syncStatePrefsKey, synchronizedValue);
        editor.apply();
    }

    private long getSettingsSynchronizedTimestamp() {
        return sharedPreferences.getLong(syncTimestampPrefsKey, 0);
    }

    public synchronized void setSynchronizedTimestampToCurrent() {
        // Success clears the back-off, so a later unsynchronized state starts again with no delay.
        requestBackOffMillis = 0;
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(syncTimestampPrefsKey, System.currentTimeMillis());
        editor.apply();
    }
}
