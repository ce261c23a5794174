// Stand-in for the Interrogare survey library (de.interrogare.lib, not served by any registry).
// The app only switches the reader's survey participation on and off; no survey server is
// reachable, so no survey is ever shown. Keeps the last switch it was handed.
package de.interrogare.lib;

import android.app.Activity;

public final class IRLSession {

    private static String offerIdentifier;
    private static boolean enabled;

    private IRLSession() {
    }

    public static synchronized void initIRLSession(Activity activity, String offerIdentifier, boolean enabled) {
        IRLSession.offerIdentifier = offerIdentifier;
        IRLSession.enabled = enabled;
    }

    public static synchronized String getOfferIdentifier() {
        return offerIdentifier;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
