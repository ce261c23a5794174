package de.obvovan.focus.integration.the_weather_channel.location;

import android.location.Location;

/**
 * A position by its coordinates only, as the weather module asks for its forecast.
 */
public class SimpleLocation {

    private final double longitude;
    private final double latitude;

    public SimpleLocation(Location location) {
        this(location.getLongitude(), location.getLatitude());
    }

    /**
     * Longitude first, the order in which the last location is stored.
     */
    public SimpleLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
