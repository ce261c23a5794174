/* Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs the
 * Play services app. The map keeps its markers, circles, style and camera as state; it draws only
 * a plain surface. */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
