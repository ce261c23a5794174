/*
 * One driver's row in a standing, filled by Gson from JSON and passable through a Parcel between
 * Android components. All six values are strings as received. The private Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR wraps that constructor
 * for Android's unparcelling.
 */
package de.obvovan.focus.sport_live.f1.model.standings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A driver's place in a standing (the championship, or a session's ranking with its time).
 */
public class DriverStandingsEntity implements Parcelable {

    @SerializedName("position")
    private String position;

    @SerializedName("driverName")
    private String driverName;

    @SerializedName("teamName")
    private String teamName;

    @SerializedName("points")
    private String points;

    @SerializedName("victories")
    private String victories;

    @SerializedName("time")
    private String time;

    public String getPosition() {
        return position;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPoints() {
        return points;
    }

    public String getVictories() {
        return victories;
    }

    public String getTime() {
        return time;
    }

    /**
     * Public no-argument constructor for Gson and other code that builds instances. The Parcel
     * constructor below is private and is reached only through CREATOR.
     */
    public DriverStandingsEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: position, driverName, teamName, points,
     * victories, time. Changing the order on one side without the other shifts every value into
     * the wrong field.
     */
    private DriverStandingsEntity(Parcel source) {
        position = source.readString();
        driverName = source.readString();
        teamName = source.readString();
        points = source.readString();
        victories = source.readString();
        time = source.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so a missing value survives the
        // round trip as null.
        dest.writeString(position);
        dest.writeString(driverName);
        dest.writeString(teamName);
        dest.writeString(points);
        dest.writeString(victories);
        dest.writeString(time);
    }

    /**
     * Parcelable requires this field by this name. TickerStandingsEntity passes it to
     * createTypedArrayList to rebuild its ranking entries.
     */
    public static final Creator<DriverStandingsEntity> CREATOR = new Creator<DriverStandingsEntity>() {
        @Override
        public DriverStandingsEntity createFromParcel(Parcel source) {
            return new DriverStandingsEntity(source);
        }

        @Override
        public DriverStandingsEntity[] newArray(int size) {
            return new DriverStandingsEntity[size];
        }
    };
}
