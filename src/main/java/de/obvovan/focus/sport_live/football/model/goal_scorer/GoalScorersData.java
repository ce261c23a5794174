/*
 * Wraps a goal-scorer table, a list of players that Gson parses from the goalScorers key, together
 * with a nested Volley request that loads it for one sport type. The request's address comes
 * entirely from the sport type's URL builder for the goal-scorers endpoint, with no extra query
 * parameters. The result also travels between components as a Parcelable.
 */
package de.obvovan.focus.sport_live.football.model.goal_scorer;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;
import de.obvovan.focus.sport_live.football.model.team.PlayerEntity;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class GoalScorersData implements Parcelable {

    @FolJsonNonNull
    @SerializedName("goalScorers")
    private List<PlayerEntity> goalScorers = new ArrayList<>();

    public GoalScorersData() {
    }

    private GoalScorersData(Parcel in) {
        // createTypedArrayList rebuilds each player with its CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.goalScorers = in.createTypedArrayList(PlayerEntity.CREATOR);
    }

    public List<PlayerEntity> getGoalScorers() {
        return goalScorers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.goalScorers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GoalScorersData> CREATOR = new Parcelable.Creator<GoalScorersData>() {
        @Override
        public GoalScorersData createFromParcel(Parcel source) {
            return new GoalScorersData(source);
        }

        @Override
        public GoalScorersData[] newArray(int size) {
            return new GoalScorersData[size];
        }
    };

    public static class Request extends GsonRequest<GoalScorersData> {

        public Request(SportLiveType sportLiveType, Response.Listener<GoalScorersData> responseListener, Response.ErrorListener errorListener) {
            super(sportLiveType
                            .getUrlBuilder(UrlLastPathSegment.GOAL_SCORERS)
                            .build(),
                    GoalScorersData.class,
                    responseListener,
                    errorListener);
        }
    }
}
