/*
 * Keeps a per-subclass last-change timestamp in SharedPreferences under a key that the subclass
 * supplies. Subclasses stamp it through storeTimestampOfLastChange, and any caller can read it
 * back.
 */
package de.obvovan.focus.util;

import android.content.SharedPreferences;

public abstract class BaseDatabaseAccess {

    private final String prefsKeyTimestampOfLastChange;
    private final SharedPreferences sharedPreferences;

    public BaseDatabaseAccess(SharedPreferences sharedPreferences, String prefsKeyTimestampOfLastChange) {
        this.prefsKeyTimestampOfLastChange = prefsKeyTimestampOfLastChange;
        this.sharedPreferences = sharedPreferences;
    }

    public final long fetchTimestampOfLastChange() {
        // Returns 1 until a timestamp has been stored for the first time.
        return sharedPreferences.getLong(prefsKeyTimestampOfLastChange, 1L);
    }

    protected final void storeTimestampOfLastChange() {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(prefsKeyTimestampOfLastChange, System.currentTimeMillis());
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // fetch right afterwards already sees the new time.
        editor.apply();
    }
}
