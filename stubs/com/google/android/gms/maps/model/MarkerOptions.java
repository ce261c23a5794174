/* Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs the
 * Play services app. The map keeps its markers, circles, style and camera as state; it draws only
 * a plain surface. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
