/*
 * Answers questions about the active network from the ConnectivityManager's NetworkInfo, reading
 * it again on every call. A missing manager, no active network or a network that is not connected
 * all count as offline. isFast holds the speed rule that isConnectedFast and getTrackingName
 * share.
 */
package de.obvovan.focus.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Facts about the active network connection.
 */
public final class Connectivity {

    private Connectivity() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getNetworkInfo(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives null info, so every check returns false and the tracking name is
        // "offline".
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        final NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnectedWifi(Context context) {
        final NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Wifi, ethernet and mobile networks of 3G speed or more count as fast.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectedFast(Context context) {
        final NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && isFast(info.getType(), info.getSubtype());
    }

    /**
     * "offline", "wifi", "fast" or "slow", as tracked.
     */
    @SuppressWarnings("deprecation")
    public static String getTrackingName(Context context) {
        final NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "offline";
        }
        // Wifi is checked before speed, so a wifi connection is reported as "wifi" and never as
        // "fast".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return isFast(info.getType(), info.getSubtype()) ? "fast" : "slow";
    }

    @SuppressWarnings("deprecation")
    private static boolean isFast(int type, int subType) {
        // Any type other than mobile, such as wifi or ethernet, counts as fast without looking at
        // the subtype.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        // Only the listed 2G-class subtypes and UNKNOWN are slow; every other subtype counts as
        // fast, including ones not listed. For example, mobile with NETWORK_TYPE_LTE reaches
        // default, returns true, and is tracked as "fast".
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return true;
        }
    }
}
