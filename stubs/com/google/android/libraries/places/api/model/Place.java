/* Stand-in for the Places SDK (com.google.android.libraries.places:places), whose answers come from
 * Google servers. It hands on to the platform Geocoder: predictions are the addresses found for the
 * query within the bounds and country, and a place is one of the predictions handed out. */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String id;
    private final String name;
    private final LatLng latLng;

    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public enum Field {
        ID, NAME, LAT_LNG
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
