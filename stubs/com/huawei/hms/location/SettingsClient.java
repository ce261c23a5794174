// Stand-in for Huawei's location settings client (com.huawei.hms:location, not served): location is
// usable exactly when a test has set a device location.
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class SettingsClient {

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean usable = FusedLocationProviderClient.getDeviceLocation() != null;
        return Tasks.fromResult(new LocationSettingsResponse(new LocationSettingsStates(usable)));
    }
}
