/*
 * Wraps the platform location service to fetch a single network-based location for registered
 * listeners, asking for the coarse location permission on the way. startSingleLocationRequest
 * either requests the update directly or asks for permission; the answer comes back as a local
 * broadcast, which is routed through onPermissionResult and handleResult and, when granted,
 * restarts the request. Each fix received from the platform is forwarded to listenerHolder and
 * saved as a "longitude latitude" string in shared preferences, which serves as fallback when the
 * platform has no last known location. Outcomes such as disabled or unavailable providers and
 * permission denials also reach listeners through listenerHolder.
 */
package de.obvovan.focus.integration.the_weather_channel.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.ProductFlavor;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.permission.PermissionHandler;
import de.obvovan.focus.util.permission.PermissionRequestListener;
import de.obvovan.focus.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationManagerWrapper implements PermissionRequestListener {

    private final FragmentActivity activity;
    private final PermissionHandler permissionHandler;
    private final android.location.LocationManager locationManager;
    private final SharedPreferences sharedPreferences;
    private final String lastLocationPrefsKey;
    private LocationManagerListenerHolder listenerHolder = new LocationManagerListenerHolder();


    public LocationManagerWrapper(FragmentActivity activity) {
        this.activity = activity;
        permissionHandler = new PermissionHandler(this.activity);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        lastLocationPrefsKey = activity.getString(R.string.prefs_last_location_key);
    }

    public Context getContext() {
        return activity;
    }

    /**
     * False on builds without Google Play services or when the device provides no location
     * service.
     */
    public boolean isLocationSupportedByDevice() {
        return !ProductFlavor.isNoGooglePlayServicesBuild() && locationManager != null;
    }

    /**
     * Stores the choice under the same key that the static isWeatherLocationEnabledPreference
     * reads, which returns false until something has been saved.
     */
    public void saveLocationEnabledPreference(boolean isEnabled) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(getContext().getString(R.string.prefs_load_weather_data_at_startup_key), isEnabled);
        editor.apply();
    }

    public boolean isWeatherLocationEnabledPreference(){
        return isWeatherLocationEnabledPreference(activity);
    }

    public static boolean isWeatherLocationEnabledPreference(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.prefs_load_weather_data_at_startup_key), false);
    }

    public boolean isLocationPermissionGranted() {
        return permissionHandler.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean isLocationPermissionPermanentlyDenied() {
        return permissionHandler.isPermissionDeniedPermanently(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void registerListener(LocationManagerListener listener) {
        listenerHolder.registerObserver(listener);
    }

    public void unregisterListener(LocationManagerListener listener) {
        listenerHolder.unregisterObserver(listener);
    }

    public boolean isListenerRegistered(LocationManagerListener listener) {
        return listenerHolder.isRegistered(listener);
    }

    /**
     * Does nothing when no listener is registered; otherwise requests the location at once, or
     * first asks for the coarse location permission.
     */
    public void startSingleLocationRequest() {
        if (listenerHolder.hasObservers()) {
            boolean hasPermission = isLocationPermissionGranted();
            if (hasPermission) {
                requestLocationInternal();
            } else {
                grantPermission();
            }
        }
    }

    /**
     * Only removes the pending update while the permission is granted.
     */
    public void stopSingleLocationRequest() {
        boolean hasPermission = isLocationPermissionGranted();
        if (hasPermission) {
            locationManager.removeUpdates(androidRawLocationListener);
        }
    }

    @SuppressLint("MissingPermission")
    /* permission is already checked when this method is called */
    private void requestLocationInternal() {
        try {
            // Registers for one fresh fix, which arrives later through androidRawLocationListener,
            // separate from the immediate delivery below.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, androidRawLocationListener, null);
            // If the provider is enabled, listeners get the last known or saved location right
            // away, so they may receive two locations: this one now and the fresh fix later.
            final boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (providerEnabled) {
                SimpleLocation location = getLastLocation();
                if (location != null) {
                    listenerHolder.deliverOnLocationChanged(location);
                }
            } else {
                listenerHolder.deliverOnProviderDisabled();
            }
        } catch (Exception e) {
            Log.e(Utils.getLogTag(this, "startSingleLocationRequest"), "Unrecoverable error while requesting the location: " + e);
            listenerHolder.deliverOnProviderUnavailable();
        }
    }

    /**
     * Registers the broadcast receiver before requesting, so the answer sent by PermissionHandler
     * is caught; if the permission was granted in the meantime, the request restarts directly.
     */
    private void grantPermission() {
        final boolean hasPermission = isLocationPermissionGranted();
        if (!hasPermission) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(permissionResultReceiver, new IntentFilter("de.obvovan.focus.util.permission.PermissionHandler.ACTION_PERMISSION_RESULTS"));
            permissionHandler.requestPermissionsWithBroadcastResponse(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            startSingleLocationRequest();
        }
    }

    @Override
    public void onPermissionResult(List<PermissionResult> permissionResultsList) {
        // The receiver is unregistered on the first answer, so each permission request registers
        // it anew in grantPermission.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(permissionResultReceiver);
        for (PermissionResult result : permissionResultsList) {
            // Only the coarse location result is handled; other permissions in the same answer are
            // ignored.
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(result.getPermission())) {
                handleResult(result);
            }
        }
    }

    private BroadcastReceiver permissionResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PermissionResult[] intentPermissionResultArray = (PermissionResult[]) intent.getParcelableArrayExtra("de.obvovan.focus.util.permission.PermissionHandler.EXTRA_PERMISSION_RESULTS");
            // A missing extra becomes an empty list, which still unregisters the receiver but
            // delivers nothing to listeners.
            List<PermissionResult> permissionResultsList = intentPermissionResultArray != null ? Arrays.asList(intentPermissionResultArray) : new ArrayList<PermissionResult>();
            onPermissionResult(permissionResultsList);
        }
    };

    private void handleResult(PermissionResult result) {
        switch (result.getState()) {
            case GRANTED:
                // Starting over re-checks listeners and permission, so nothing is requested if all
                // listeners unregistered while the dialog was open.
                startSingleLocationRequest();
                break;
            case DENIED_TEMPORARILY:
                listenerHolder.deliverOnPermissionDeniedTemporarily();
                break;
            case DENIED_PERMANENTLY:
                listenerHolder.deliverOnPermissionDeniedPermanently();
            default:
                break;
        }
    }

    private LocationListener androidRawLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                SimpleLocation simpleLocation = new SimpleLocation(location);
                listenerHolder.deliverOnLocationChanged(simpleLocation);
                // save every new location as fallback when no last known location is available
                saveLastLocation(simpleLocation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {
            // Any status other than AVAILABLE, such as out of service or temporarily unavailable,
            // is reported as an unavailable provider.
            if (status != LocationProvider.AVAILABLE) {
                listenerHolder.deliverOnProviderUnavailable();
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            listenerHolder.deliverOnProviderEnabled();
        }

        @Override
        public void onProviderDisabled(String provider) {
            listenerHolder.deliverOnProviderDisabled();
        }
    };

    private void saveLastLocation(SimpleLocation location) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // Stored as longitude, a space, then latitude; for example, 13.4 and 52.5 become "13.4
        // 52.5", which fetchLastLocationFromPreferences splits back in the same order.
        editor.putString(lastLocationPrefsKey, longitude + " " + latitude);
        editor.apply();
    }

    @SuppressLint("MissingPermission")
    /* permission is already checked when this method is called */
    private SimpleLocation getLastLocation() {
        SimpleLocation location = null;
        // Returns null without the permission; with it, prefers the platform's last known network
        // location and falls back to the saved preference value.
        if (isLocationPermissionGranted()) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastKnownLocation != null) {
                location = new SimpleLocation(lastKnownLocation);
            } else {
                location = fetchLastLocationFromPreferences();
            }
        }
        return location;
    }

    private SimpleLocation fetchLastLocationFromPreferences() {
        SimpleLocation location = null;
        String geoPointString = sharedPreferences.getString(lastLocationPrefsKey, null);
        if (de.obvovan.focus.util.StringUtils.isFilled(geoPointString)) {
            // Index 0 holds the longitude and index 1 the latitude, matching saveLastLocation; a
            // value without a space or with non-numeric parts throws, is logged and yields null.
            String[] longitudeAndLatitudeStringArray = geoPointString.split(" ");
            try {
                location = new SimpleLocation(Double.parseDouble(longitudeAndLatitudeStringArray[0]), Double.parseDouble(longitudeAndLatitudeStringArray[1]));
            } catch (Exception e) {
                Log.e(Utils.getLogTag(this, "getLastKnownLocation"), "Failure while parsing: ", e);
            }
        }
        return location;
    }
}
