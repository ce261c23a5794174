/* Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs the
 * Play services app. The map keeps its markers, circles, style and camera as state; it draws only
 * a plain surface. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
