/*
 * Fans each location event out to every registered LocationManagerListener, in registration order,
 * using the observer list kept by the platform Observable base class. Registration and removal go
 * through the inherited registerObserver and unregisterObserver. Each deliver method calls the
 * matching callback on all current listeners.
 */
package de.obvovan.focus.integration.the_weather_channel.location;

import android.database.Observable;

public class LocationManagerListenerHolder extends Observable<LocationManagerListener> {

    public LocationManagerListenerHolder() {
        super();
    }

    public void deliverOnLocationChanged(SimpleLocation newLocation) {
        for (LocationManagerListener listener : mObservers) {
            listener.onLocationChanged(newLocation);
        }
    }

    public void deliverOnProviderUnavailable() {
        for (LocationManagerListener listener : mObservers) {
            listener.onProviderUnavailable();
        }
    }

    public void deliverOnProviderEnabled() {
        for (LocationManagerListener listener : mObservers) {
            listener.onProviderEnabled();
        }
    }

    public void deliverOnProviderDisabled() {
        for (LocationManagerListener listener : mObservers) {
            listener.onProviderDisabled();
        }
    }

    public void deliverOnPermissionDeniedTemporarily() {
        for (LocationManagerListener listener : mObservers) {
            listener.onPermissionDeniedTemporarily();
        }
    }

    public void deliverOnPermissionDeniedPermanently() {
        for (LocationManagerListener listener : mObservers) {
            listener.onPermissionDeniedPermanently();
        }
    }

    /**
     * True when at least one listener is registered; the wrapper uses this to skip location
     * requests that nobody would receive.
     */
    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public boolean isRegistered(LocationManagerListener listener) {
        return this.mObservers.contains(listener);
    }
}
