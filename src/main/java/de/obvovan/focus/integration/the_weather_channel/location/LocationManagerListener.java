/*
 * Callback contract through which location updates, provider state changes and permission denials
 * are reported to interested listeners.
 */
package de.obvovan.focus.integration.the_weather_channel.location;

public interface LocationManagerListener {

    void onLocationChanged(SimpleLocation newLocation);

    void onProviderDisabled();

    void onProviderEnabled();

    void onProviderUnavailable();

    void onPermissionDeniedTemporarily();

    void onPermissionDeniedPermanently();

}
