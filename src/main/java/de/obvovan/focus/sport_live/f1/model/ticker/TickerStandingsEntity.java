/*
 * One session's ranking as Gson reads it from JSON, made parcelable so it can travel in a Bundle
 * or Intent. Its entries are DriverStandingsEntity objects. They are written as a typed list and
 * rebuilt through that class's CREATOR, so both classes' parcel formats must stay in step.
 */
package de.obvovan.focus.sport_live.f1.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking of one session (its drivers in order) under the session's name.
 */
public class TickerStandingsEntity implements Parcelable {

    @SerializedName("sessionName")
    private String sessionName;

    /**
     * Starts empty, so an absent ranking key leaves an empty list rather than null.
     */
    @SerializedName("ranking")
    private List<DriverStandingsEntity> ranking = new ArrayList<>();

    public TickerStandingsEntity() {
    }

    public String getSessionName() {
        return sessionName;
    }

    public List<DriverStandingsEntity> getRanking() {
        return ranking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionName);
        // writeTypedList writes the list size and then each entry through its own writeToParcel. A
        // null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(ranking);
    }

    public static final Creator<TickerStandingsEntity> CREATOR = new Creator<TickerStandingsEntity>() {
        @Override
        public TickerStandingsEntity createFromParcel(Parcel source) {
            // Fields are set directly instead of through a Parcel constructor. The reads must keep
            // writeToParcel's order: session name first, then the list.
            TickerStandingsEntity standings = new TickerStandingsEntity();
            standings.sessionName = source.readString();
            // Replaces the initial empty list with a new list built through
            // DriverStandingsEntity.CREATOR.
            standings.ranking = source.createTypedArrayList(DriverStandingsEntity.CREATOR);
            return standings;
        }

        @Override
        public TickerStandingsEntity[] newArray(int size) {
            return new TickerStandingsEntity[size];
        }
    };
}
