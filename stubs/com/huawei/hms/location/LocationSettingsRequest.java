// Stand-in for Huawei's location settings request (com.huawei.hms:location, not served).
package com.huawei.hms.location;

public class LocationSettingsRequest {

    public static class Builder {
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
