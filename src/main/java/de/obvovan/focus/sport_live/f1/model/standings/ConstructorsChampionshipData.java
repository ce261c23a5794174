/*
 * Gson model and Volley request for the Formula One constructors' standing. Request builds its URL
 * from the FORMULA_ONE sport type and the CONSTRUCTORS_CHAMPIONSHIP path segment. It then hands
 * that URL, this class and both listeners to GsonRequest, so the response is delivered to the
 * listener as this type.
 */
package de.obvovan.focus.sport_live.f1.model.standings;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The season's constructors' championship, in the order of the standing.
 */
@FolJson
public class ConstructorsChampionshipData {

    /**
     * Starts as an empty list, so getStandings returns a list even when the key is absent from the
     * JSON. FolJsonNonNull marks the field for the FolJson handling.
     */
    @SerializedName("standings")
    @FolJsonNonNull
    private List<ConstructorStandingsEntity> standings = new ArrayList<>();

    public List<ConstructorStandingsEntity> getStandings() {
        return standings;
    }

    public static class Request extends GsonRequest<ConstructorsChampionshipData> {

        public Request(Response.Listener<ConstructorsChampionshipData> responseListener, Response.ErrorListener errorListener) {
            // The URL has no parameter, so every request fetches the same standing.
            super(SportLiveType.FORMULA_ONE.getUrlBuilder(UrlLastPathSegment.CONSTRUCTORS_CHAMPIONSHIP).build(),
                    ConstructorsChampionshipData.class, responseListener, errorListener);
        }
    }
}
