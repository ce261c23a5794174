// Stand-in for Huawei's location settings states (com.huawei.hms:location, not served).
package com.huawei.hms.location;

public class LocationSettingsStates {

    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }
}
