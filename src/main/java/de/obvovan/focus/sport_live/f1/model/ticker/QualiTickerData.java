/*
 * Holds a qualifying ticker that Gson parses from JSON: a list of events, each a named group of
 * ticker entries, plus the standings. The nested Request builds the Formula One quali ticker URL
 * for a grand prix number and gives this class to GsonRequest as the type to parse into. Because
 * the type is Parcelable, the constructor that takes a Parcel must read the fields in exactly the
 * order writeToParcel writes them.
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
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("NullableProblems")
@FolJson
public class QualiTickerData implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the private constructor, and sizes arrays of this
     * type.
     */
    public static final Parcelable.Creator<QualiTickerData> CREATOR = new Parcelable.Creator<QualiTickerData>() {
        
        @Override
        public QualiTickerData createFromParcel(final Parcel source) {
            return new QualiTickerData(source);
        }

        @Override
        public QualiTickerData[] newArray(final int size) {
            return new QualiTickerData[size];
        }
        
    };

    /**
     * Starts as an empty list, so JSON without an events key leaves an empty list here rather than
     * null.
     */
    @SerializedName("events")
    @FolJsonNonNull
    private List<QualiTickerEventEntity> events = new ArrayList<>();

    @SerializedName("standings")
    private TickerStandingsEntity standings;

    public QualiTickerData() {}

    /**
     * Reads standings first and events second, the same order as writeToParcel; swapping either
     * side would misread the parcel.
     */
    private QualiTickerData(final Parcel source) {

        standings = source.readParcelable(TickerStandingsEntity.class.getClassLoader());
        // A list written as null comes back as null from createTypedArrayList, not as an empty
        // list.
        events = source.createTypedArrayList(QualiTickerEventEntity.CREATOR);

    }

    public TickerStandingsEntity getStandings() {
        return standings;
    }

    public List<QualiTickerEventEntity> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        
        dest.writeParcelable(standings, flags);
        dest.writeTypedList(events);
        
    }


    /**
     * Loads the qualifying ticker of one grand prix (its number in GP_NUMBER); without a number
     * the url is empty and the request fails.
     */
    public static class Request extends GsonRequest<QualiTickerData> {

        public Request(String gpNumber, Response.Listener<QualiTickerData> responseListener, Response.ErrorListener errorListener) {
            // With a number such as "7", the F1 builder for the quali ticker segment gets a query
            // parameter named after the enum constant, giving GP_NUMBER=7.
            super(TextUtils.isEmpty(gpNumber) ? Uri.EMPTY : SportLiveType.FORMULA_ONE.getUrlBuilder(UrlLastPathSegment.QUALI_TICKER)
                            .appendQueryParameter(QueryParamKey.GP_NUMBER.name(), gpNumber).build(),
                    QualiTickerData.class, responseListener, errorListener);
        }
    }
}
