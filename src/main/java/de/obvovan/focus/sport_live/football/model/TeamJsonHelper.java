/*
 * Copies a team's icon code, id, names and optional score out of JSON into final fields at
 * construction, then carries them across a Parcel. The nested score is held as a ScoreJsonHelper
 * and parceled inside the team, so writeToParcel and the private Parcel constructor must keep the
 * same field order.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class TeamJsonHelper extends JsonHelper implements Parcelable, Team {

    private final String iconCode;
    private final String id;
    private final String name;
    private final String nameLong;
    private final Score score;

    public TeamJsonHelper(JSONObject jsonObject) {
        super(jsonObject);

        this.iconCode = getString(KEY.ICON_CODE, null);
        this.id = getString(KEY.ID, null);
        this.name = getString(KEY.NAME, null);
        this.nameLong = getString(KEY.NAME_LONG, null);
        // The score is optional: without a "score" object the field is null, and writeParcelable
        // and readParcelable carry that null through a Parcel.
        JSONObject jsonScore = getJSONObject(KEY.SCORE, null);
        this.score = jsonScore != null ? new ScoreJsonHelper(jsonScore) : null;
    }

    @Override
    public String getIconCode() {
        return iconCode;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameLong() {
        return nameLong;
    }

    @Override
    public Score getScore() {
        return score;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Strings go first, in the order iconCode, id, name, nameLong, then the score, whose class
     * name is written ahead of its data so that it can be rebuilt later.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(iconCode);
        out.writeString(id);
        out.writeString(name);
        out.writeString(nameLong);
        out.writeParcelable(score, flags);

    }

    private TeamJsonHelper(Parcel in) {
        this.iconCode = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.nameLong = in.readString();
        // readParcelable needs a class loader to find ScoreJsonHelper's CREATOR from the class
        // name stored in the Parcel, and Score's loader is passed for that lookup.
        this.score = in.readParcelable(Score.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a TeamJsonHelper, score included, from a Parcel written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<TeamJsonHelper> CREATOR
            = new Parcelable.Creator<TeamJsonHelper>() {
        public TeamJsonHelper createFromParcel(Parcel in) {
            return new TeamJsonHelper(in);
        }

        public TeamJsonHelper[] newArray(int size) {
            return new TeamJsonHelper[size];
        }
    };

    private enum KEY implements JSON_KEY_ENUM {

        ICON_CODE("iconCode"),
        ID("id"),
        NAME("name"),
        NAME_LONG("nameLong"),
        SCORE("score");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
