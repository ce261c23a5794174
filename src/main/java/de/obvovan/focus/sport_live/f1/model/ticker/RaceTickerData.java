/*
 * Holds a race ticker parsed by Gson: the standings and a flat list of ticker entries, which are
 * not grouped by event as they are in the qualifying ticker. Its Request turns a grand prix number
 * into the F1 race ticker URL and asks GsonRequest to parse the response into this class. As a
 * Parcelable it writes the standings and then the events, and the parcel constructor reads them
 * back in that same order.
 */
package de.obvovan.focus.sport_live.f1.model.ticker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class RaceTickerData implements Parcelable {

    public static final Parcelable.Creator<RaceTickerData> CREATOR = new Parcelable.Creator<RaceTickerData>() {
        @Override
        public RaceTickerData createFromParcel(Parcel source) {
            return new RaceTickerData(source);
        }

        @Override
        public RaceTickerData[] newArray(int size) {
            return new RaceTickerData[size];
        }
    };

    @SerializedName("standings")
    private TickerStandingsEntity standings;

    /**
     * Empty by default, so a response without events gives an empty list rather than null.
     */
    @SerializedName("events")
    @FolJsonNonNull
    private List<TickerEventEntryEntity> events = new ArrayList<>();

    public RaceTickerData() {
    }

    /**
     * The order must match writeToParcel: the standings, then the typed list of entries.
     */
    private RaceTickerData(final Parcel source) {

        standings = source.readParcelable(TickerStandingsEntity.class.getClassLoader());
        events = source.createTypedArrayList(TickerEventEntryEntity.CREATOR);

    }

    public TickerStandingsEntity getStandings() {
        return standings;
    }

    public List<TickerEventEntryEntity> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Passes flags through so the standings entity can act on them when it writes itself.
        dest.writeParcelable(standings, flags);
        dest.writeTypedList(events);

    }

    public static class Request extends GsonRequest<RaceTickerData> {

        public Request(String gpNumber, Response.Listener<RaceTickerData> responseListener, Response.ErrorListener errorListener) {
            super(buildUrl(gpNumber), RaceTickerData.class, responseListener, errorListener);
        }

        /**
         * Example: "3" gives the RACE_TICKER URL from the F1 builder with GP_NUMBER=3 appended;
         * null and "" both fail the isEmpty check and give Uri.EMPTY.
         */
        private static Uri buildUrl(String gpNumber) {

            if (!TextUtils.isEmpty(gpNumber)) {

                return SportLiveType.FORMULA_ONE.getUrlBuilder(UrlLastPathSegment.RACE_TICKER)
                                                .appendQueryParameter(QueryParamKey.GP_NUMBER.name(), gpNumber)
                                                .build();
            }

            return Uri.EMPTY;

        }

    }

}
