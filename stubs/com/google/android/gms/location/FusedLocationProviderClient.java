/* Stand-in for Google Play services location (com.google.android.gms:play-services-location), which
 * needs the Play services app. It hands on to the platform LocationManager: its providers, last
 * known fixes and updates. */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the platform LocationManager instead of fusing sources as Play services does:
 * getCurrentLocation is one update from requestLocationUpdates, which takes GPS only for high
 * accuracy while it is on, and network otherwise.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest fix any enabled provider knows, or null.
     */
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(best);
    }

    /**
     * The next fix of the best enabled provider.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        // The cancellation token is ignored here, unlike Play services, which cancels the request
        // through it.
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        LocationRequest request = new LocationRequest.Builder(priority, 0).setMaxUpdates(1).build();
        requestLocationUpdates(request, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                source.trySetResult(locationResult.getLocations().get(0));
            }
        }, null).addOnFailureListener(source::trySetException);
        return source.getTask();
    }

    /**
     * Hands the provider's fixes to the callback on the looper (the calling thread's, or the main
     * one), until numUpdates fixes have come or the request has expired.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = request.getPriority() == Priority.PRIORITY_HIGH_ACCURACY
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            return Tasks.forException(new IllegalStateException("Location is switched off"));
        }
        Looper callbackLooper = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            private int count;

            @Override
            public void onLocationChanged(Location location) {
                List<Location> locations = new ArrayList<>(Collections.singletonList(location));
                count++;
                if (count >= request.getNumUpdates()) {
                    locationManager.removeUpdates(this);
                }
                callback.onLocationResult(new LocationResult(locations));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // The request's fastest interval is the minimum time here and its interval goes
            // unused, unlike Play services, which asks for updates at the interval.
            locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, callbackLooper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        if (request.getExpirationDuration() < Long.MAX_VALUE) {
            new Handler(callbackLooper).postDelayed(() -> locationManager.removeUpdates(listener), request.getExpirationDuration());
        }
        return Tasks.forResult(null);
    }
}
