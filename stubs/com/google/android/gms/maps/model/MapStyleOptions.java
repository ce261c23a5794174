/* Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs the
 * Play services app. The map keeps its markers, circles, style and camera as state; it draws only
 * a plain surface. */
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
