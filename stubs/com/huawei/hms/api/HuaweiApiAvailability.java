// Stand-in for Huawei Mobile Services' availability check (com.huawei.hms:base, not served). The
// services are there only while a test has set a location (see FusedLocationProviderClient).
package com.huawei.hms.api;

import android.content.Context;

import com.huawei.hms.location.FusedLocationProviderClient;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return FusedLocationProviderClient.getDeviceLocation() != null
                ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
