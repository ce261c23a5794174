/* Stand-in for Google Play services location (com.google.android.gms:play-services-location), which
 * needs the Play services app. It hands on to the platform LocationManager: its providers, last
 * known fixes and updates. */
package com.google.android.gms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
