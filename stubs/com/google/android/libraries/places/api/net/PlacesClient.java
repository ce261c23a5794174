/* Stand-in for the Places SDK (com.google.android.libraries.places:places), whose answers come from
 * Google servers. It hands on to the platform Geocoder: predictions are the addresses found for the
 * query within the bounds and country, and a place is one of the predictions handed out. */
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers come from the platform Geocoder, which runs on the calling thread with a German locale
 * and at most five addresses before the Task is returned already complete, and fetchPlace knows
 * only ids this client built from a name and coordinates, while the real client accepts any place
 * id.
 */
public class PlacesClient {
    private final Context context;
    private final Map<String, Place> handedOut = new ConcurrentHashMap<>();

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.GERMANY);
            RectangularBounds bounds = request.locationRestriction;
            List<Address> addresses = bounds == null
                    ? geocoder.getFromLocationName(request.query, 5)
                    : geocoder.getFromLocationName(request.query, 5, bounds.getSouthwest().latitude, bounds.getSouthwest().longitude,
                    bounds.getNortheast().latitude, bounds.getNortheast().longitude);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : addresses != null ? addresses : new ArrayList<Address>()) {
                String name = address.getLocality() != null ? address.getLocality() : address.getFeatureName();
                if (name == null || !address.hasLatitude() || !address.hasLongitude()
                        || (request.country != null && address.getCountryCode() != null && !request.country.equalsIgnoreCase(address.getCountryCode()))) {
                    continue;
                }
                String placeId = "place:" + name + "@" + address.getLatitude() + "," + address.getLongitude();
                handedOut.put(placeId, new Place(placeId, name, new LatLng(address.getLatitude(), address.getLongitude())));
                predictions.add(new AutocompletePrediction(placeId, name));
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        } catch (IOException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = handedOut.get(request.placeId);
        if (place == null) {
            return Tasks.forException(new IllegalArgumentException("Unknown place id: " + request.placeId));
        }
        return Tasks.forResult(new FetchPlaceResponse(place));
    }
}
