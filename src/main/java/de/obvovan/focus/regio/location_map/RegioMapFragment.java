/*
 * Shows one selected location on a Google map as a marker, optionally with a radius circle, and
 * zooms so that it fits the view. The map is requested only after the host window's first layout
 * pass. A location passed in before the map is ready is kept in currentShownLocation and drawn in
 * onMapReady; with none, a fixed overview of Germany is shown. Gestures are disabled, so only this
 * code moves the map. The host activity sets showRadius, calls showLocationOnMap and updateRadius,
 * and receives marker clicks through selectLocation.
 */
package de.obvovan.focus.regio.location_map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.obvovan.focus.R;
import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.util.Utils;

import java.util.Locale;

public class RegioMapFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    // the current real location which is about to be shown to user.
    private RegioLocation currentShownLocation = null;
    // the circle which shows the radius. null if there is no radius to be shown
    private Circle circle;
    // the marker for the current location.
    private Marker marker;
    // needs to be set before a location is shown
    private boolean showRadius;
    private GoogleMap googleMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Locale locale = Locale.GERMANY;
        // This changes the default locale for the whole process, not just this fragment, each time
        // the fragment is created.
        Locale.setDefault(locale);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The listener removes itself on the first layout pass, so getMapAsync runs once per
        // attach, after the window has been laid out and the view height used for zooming is
        // known.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //Trigger onMapReady
                getMapAsync(RegioMapFragment.this);
            }
        });
    }

    public void setShowRadius(boolean showRadius) {
        this.showRadius = showRadius;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // The style JSON comes from a string resource; a parse failure is only logged, and the
        // default style stays.
        MapStyleOptions googleMapStyleOptions = new MapStyleOptions(getResources().getString(R.string.google_map_style));

        if (!googleMap.setMapStyle(googleMapStyleOptions)) {
            Log.e(Utils.getLogTag(this), "Style parsing failed.");
        }

        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setOnMarkerClickListener(this);

        // Replays a location that was requested before the map existed.
        if (currentShownLocation != null) {
            showLocationOnMap(currentShownLocation);
        } else {
            showGermanyOnMap();
        }
    }

    public void showLocationOnMap(RegioLocation locationToShow) {
        // The location is stored first, even while the map is null, so that onMapReady can draw it
        // later and marker clicks can report it.
        this.currentShownLocation = locationToShow;

        if (googleMap != null) {

            // Only one marker and at most one circle exist at a time, because the previous ones
            // are removed before new ones are added.
            if (circle != null) {
                circle.remove();
            }

            if (marker != null) {
                marker.remove();
            }

            LatLng center = new LatLng(locationToShow.getLatitude(), locationToShow.getLongitude());

            marker = googleMap.addMarker(new MarkerOptions()
                .position(center)
                .title(locationToShow.getLocationName())
            );

            // Without radius, circle is set to null, so updateRadius does nothing.
            if (showRadius) {
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.fillColor(ContextCompat.getColor(getContext(), R.color.green_tint));
                circleOptions.strokeColor(ContextCompat.getColor(getContext(), R.color.battery_green));
                circleOptions.strokeWidth(Utils.calcPixelsFromDp(1));
                circleOptions.center(center);
                circleOptions.radius(locationToShow.getRadiusInMeter());

                circle = googleMap.addCircle(circleOptions);
            } else {
                circle = null;
            }

            // The camera moves only when the fragment has a view, because the zoom depends on the
            // view's pixel height.
            if (getView() != null) {
                CameraUpdate cameraUpdate = RegioMapZoomUtil.zoomTo(
                    center,
                    locationToShow.getRadiusInMeter(),
                    getView().getHeight(),
                    getContext()
                );
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(currentShownLocation != null) {
            RegioMapActivity activity = (RegioMapActivity) getActivity();
            activity.selectLocation(currentShownLocation);
        }
        
        // Returning false lets the map run its default marker-click behaviour after the selection
        // is reported.
        return false;
    }

    public void updateRadius(int radiusInMeters) {
        // Animates, unlike showLocationOnMap, which jumps, so a seek bar change pans smoothly to
        // fit the new circle.
        if (circle != null && googleMap != null) {
            circle.setRadius(radiusInMeters);
            googleMap.animateCamera(RegioMapZoomUtil.zoomToCircle(circle));
        }
    }

    private void showGermanyOnMap() {
        // Uses a fixed centre and a span in metres, passed through the same zoom helper as a
        // selected location.
        if (getView() != null && googleMap != null) {
            LatLng center = new LatLng(50.0, 10.27);
            googleMap.moveCamera(RegioMapZoomUtil.zoomTo(
                center,
                380000.0,
                getView().getHeight(),
                getContext()
            ));
        }
    }
}
