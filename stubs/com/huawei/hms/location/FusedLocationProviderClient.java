// Stand-in for Huawei's fused location client (com.huawei.hms:location, served only by Huawei's
// repository). There is no location hardware: the device's location is the one a test sets
// (setDeviceLocation), none otherwise. A request for updates gets that location once.
package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {

    private static volatile Location deviceLocation;

    public static void setDeviceLocation(Location location) {
        deviceLocation = location;
    }

    public static Location getDeviceLocation() {
        return deviceLocation;
    }

    public Task<Location> getLastLocation() {
        return Tasks.fromResult(deviceLocation);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Location location = deviceLocation;
        if (location != null) {
            callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        }
        return Tasks.fromResult(null);
    }
}
