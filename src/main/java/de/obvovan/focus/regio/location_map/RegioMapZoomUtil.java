package de.obvovan.focus.regio.location_map;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

/**
 * Camera positions that fit a radius around a centre into the map's height.
 */
final class RegioMapZoomUtil {

    /**
     * Metres a 256 dp map tile spans at zoom 0 on the equator.
     */
    private static final double METERS_PER_TILE_AT_ZOOM_0 = 40075016.686;

    private RegioMapZoomUtil() {
    }

    static CameraUpdate zoomTo(LatLng center, double radiusInMeter, int viewHeightInPixel, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        double viewHeightInDp = Math.max(1, viewHeightInPixel / density);
        // The diameter fills the view height; shrinking with the latitude as the map does.
        double metersPerDp = 2 * radiusInMeter / viewHeightInDp;
        double metersPerDpAtZoom0 = METERS_PER_TILE_AT_ZOOM_0 * Math.cos(Math.toRadians(center.latitude)) / 256;
        float zoom = (float) (Math.log(metersPerDpAtZoom0 / metersPerDp) / Math.log(2));
        return CameraUpdateFactory.newLatLngZoom(center, Math.max(0f, Math.min(21f, zoom)));
    }

    static CameraUpdate zoomToCircle(Circle circle) {
        double metersPerDpAtZoom0 = METERS_PER_TILE_AT_ZOOM_0 * Math.cos(Math.toRadians(circle.getCenter().latitude)) / 256;
        // Without a view height the circle is framed in 256 dp.
        float zoom = (float) (Math.log(metersPerDpAtZoom0 * 256 / (2 * circle.getRadius())) / Math.log(2));
        return CameraUpdateFactory.newLatLngZoom(circle.getCenter(), Math.max(0f, Math.min(21f, zoom)));
    }
}
