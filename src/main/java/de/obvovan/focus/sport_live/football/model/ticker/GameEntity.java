/*
 * Describes one match: teams, kickoff time and timestamp, status, referee, round, group and
 * competition. Gson fills it from the ticker JSON, and it travels as a Parcelable, nesting
 * TeamEntity and RefereeEntity through writeParcelable. Two values are derived on demand rather
 * than stored: getGameStatus looks the raw status text up among GameStatus labels, and
 * getCompetition converts competitionRaw through Competition.fromString. isValid combines these
 * checks to tell whether the game has what is needed to show it with team icons and a known
 * status.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.sport_live.football.model.Competition;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;

@FolJson
public class GameEntity implements Parcelable {

    @SerializedName("time")
    private String time;

    /**
     * A primitive, so it stays 0 when the JSON has no timestamp key.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("eventId")
    private String eventId;

    @SerializedName("status")
    private String status;

    @SerializedName("statusRaw")
    private String statusRaw;

    @SerializedName("teamAway")
    private TeamEntity teamAway;

    @SerializedName("teamHome")
    private TeamEntity teamHome;

    @SerializedName("date")
    private String date;

    @SerializedName("referee")
    private RefereeEntity referee;

    @SerializedName("spectators")
    private String spectators;

    @SerializedName("round")
    private String round;

    @SerializedName("matchDeepLink")
    private String matchDeepLink;

    @SerializedName("group")
    private String group;

    @SerializedName("competitionRaw")
    private String competitionRaw;

    /**
     * Filled from the "competition" key and returned as-is by getCompetitionName, separate from
     * competitionRaw, which feeds getCompetition.
     */
    @SerializedName("competition")
    private String competitionName;

    @SerializedName("soldOut")
    private String soldOut;

    public GameEntity() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; the long timestamp sits between
     * strings, so any reorder on one side corrupts every later field.
     */
    protected GameEntity(Parcel in) {
        time = in.readString();
        timestamp = in.readLong();
        eventId = in.readString();
        status = in.readString();
        statusRaw = in.readString();
        teamAway = in.readParcelable(TeamEntity.class.getClassLoader());
        teamHome = in.readParcelable(TeamEntity.class.getClassLoader());
        date = in.readString();
        referee = in.readParcelable(RefereeEntity.class.getClassLoader());
        spectators = in.readString();
        round = in.readString();
        matchDeepLink = in.readString();
        group = in.readString();
        competitionRaw = in.readString();
        competitionName = in.readString();
        soldOut = in.readString();
    }

    public String getGroup() {
        return group;
    }

    public String getDate() {
        return date;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Computed on each call from competitionRaw rather than stored.
     */
    public Competition getCompetition() {
        return Competition.fromString(competitionRaw);
    }

    public TeamEntity getTeamAway() {
        return teamAway;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getRound() {
        return round;
    }

    public TeamEntity getTeamHome() {
        return teamHome;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Looks up by German label: "Live" gives LIVE and "beendet" gives FULL, but "LIVE", null or
     * any unlisted text gives null.
     */
    public GameStatus getGameStatus() {
        return GameStatus.getByLabel(status);
    }

    /**
     * True only when both teams exist, both have an icon code and the status text maps to a
     * GameStatus; a game whose status is "LIVE" instead of "Live" fails because the lookup is by
     * label.
     */
    public boolean isValid() {
        return
                teamAway != null
                        && teamHome != null
                        && teamAway.getIconCode() != null
                        && teamHome.getIconCode() != null
                        && getGameStatus() != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeLong(timestamp);
        dest.writeString(eventId);
        dest.writeString(status);
        dest.writeString(statusRaw);
        // Teams and referee may be null; writeParcelable records that, and the constructor reads
        // each back with the matching class loader.
        dest.writeParcelable(teamAway, flags);
        dest.writeParcelable(teamHome, flags);
        dest.writeString(date);
        dest.writeParcelable(referee, flags);
        dest.writeString(spectators);
        dest.writeString(round);
        dest.writeString(matchDeepLink);
        dest.writeString(group);
        dest.writeString(competitionRaw);
        dest.writeString(competitionName);
        dest.writeString(soldOut);
    }

    public static final Parcelable.Creator<GameEntity> CREATOR = new Creator<GameEntity>() {
        @Override
        public GameEntity createFromParcel(Parcel source) {
            return new GameEntity(source);
        }

        @Override
        public GameEntity[] newArray(int size) {
            return new GameEntity[size];
        }
    };
}
