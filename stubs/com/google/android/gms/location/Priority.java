/* Stand-in for Google Play services location (com.google.android.gms:play-services-location), which
 * needs the Play services app. It hands on to the platform LocationManager: its providers, last
 * known fixes and updates. */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private Priority() {
    }
}
