/*
 * Models one ticker response: the list of events and the game they belong to. The nested Request
 * builds the ticker URL for a sport type and event id and passes it to GsonRequest, which parses
 * the reply into TickerData and delivers it to the given listeners. The whole object, including
 * every event and the game, can be passed on as a Parcelable.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;
import de.obvovan.focus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class TickerData implements Parcelable {

    @FolJsonNonNull
    @SerializedName("events")
    private List<EventEntity> events = new ArrayList<>();

    @SerializedName("game")
    private GameEntity game;

    public TickerData() {

    }

    private TickerData(Parcel in) {
        // Rebuilds the list with EventEntity.CREATOR and then reads the game, mirroring the order
        // in writeToParcel.
        events = in.createTypedArrayList(EventEntity.CREATOR);
        game = in.readParcelable(GameEntity.class.getClassLoader());
    }

    public GameEntity getGame() {
        return game;
    }

    public List<EventEntity> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(events);
        dest.writeParcelable(game, flags);
    }

    public static final Creator<TickerData> CREATOR = new Creator<TickerData>() {
        @Override
        public TickerData createFromParcel(Parcel in) {
            return new TickerData(in);
        }

        @Override
        public TickerData[] newArray(int size) {
            return new TickerData[size];
        }
    };

    public static class Request extends GsonRequest<TickerData> {

        public Request(SportLiveType sportLiveType, String eventId, Response.Listener<TickerData> responseListener, Response.ErrorListener errorListener) {
            super(buildUrl(sportLiveType, eventId), TickerData.class, responseListener, errorListener);
        }

        /**
         * With eventId "123" this appends a query parameter named by QueryParamKey.EVENT_ID.name()
         * with value 123 to the sport type's ticker URL; a null or empty eventId gives Uri.EMPTY
         * instead of a URL without an id.
         */
        private static Uri buildUrl(SportLiveType sportLiveType, String eventId) {
            if (!StringUtils.isNullOrEmpty(eventId)) {
                return sportLiveType.getUrlBuilder(UrlLastPathSegment.TICKER)
                        .appendQueryParameter(QueryParamKey.EVENT_ID.name(), eventId)
                        .build();
            } else {
                return Uri.EMPTY;
            }
        }
    }

}
