package de.obvovan.focus.resource;

import android.os.Build;

/**
 * Devices that are told apart in tracking. Fire TV models are named "AFT...".
 */
public enum CustomDevices {
    NONE, FIRE_TV;

    public static CustomDevices getCustomDevice() {
        if ("Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("AFT")) {
            return FIRE_TV;
        }
        return NONE;
    }
}
