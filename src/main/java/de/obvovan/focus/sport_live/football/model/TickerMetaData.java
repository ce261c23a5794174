/*
 * Holds the identifiers a football ticker needs (event id, home and away team ids, competition,
 * and whether the event has finished) and carries them between Android components as a Parcelable.
 * Instances come only from the two static factories or from CREATOR, since both constructors are
 * private and there are no setters. createFromGame derives the finished flag from the game status,
 * while createFromNotification always leaves it false. writeToParcel and the Parcel constructor
 * must handle the five fields in exactly the same order.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.push.football.notification.FootballNotification;

public class TickerMetaData implements Parcelable{

    private String eventId;
    private boolean eventFinished;
    private String teamAwayId;
    private String teamHomeId;
    private Competition competition;

    /**
     * Returns null when the game is null or when either team is missing, so callers must check the
     * result. eventFinished is true only for Game.Status.FULL; any other status gives false.
     */
    public static TickerMetaData createFromGame(Game game) {
        TickerMetaData tickerMetaData = null;

        if (game != null) {
            Team teamAway = game.getTeamAway();
            Team teamHome = game.getTeamHome();

            if(teamAway != null && teamHome != null) {
                tickerMetaData = new TickerMetaData();
                tickerMetaData.teamAwayId = teamAway.getId();
                tickerMetaData.teamHomeId = teamHome.getId();
                tickerMetaData.competition = game.getCompetition();
                tickerMetaData.eventId = game.getEventId();
                tickerMetaData.eventFinished = (game.getStatus() == Game.Status.FULL);
            }
        }

        return tickerMetaData;
    }

    /**
     * Only a null notification gives null; the ids and competition are copied as they are, even
     * when they are null.
     */
    public static TickerMetaData createFromNotification(FootballNotification notification) {
        TickerMetaData tickerMetaData = null;

        if (notification != null) {
            tickerMetaData = new TickerMetaData();
            tickerMetaData.teamAwayId = notification.getTeamAwayId();
            tickerMetaData.teamHomeId = notification.getTeamHomeId();
            tickerMetaData.competition = notification.getCompetition();
            tickerMetaData.eventId = notification.getEventId();
            tickerMetaData.eventFinished = false;
        }

        return tickerMetaData;
    }

    private TickerMetaData() {
        // nothing to do here
    }

    public String getEventId() {
        return eventId;
    }

    public boolean isEventFinished() {
        return eventFinished;
    }

    public String getTeamAwayId() {
        return teamAwayId;
    }

    public String getTeamHomeId() {
        return teamHomeId;
    }

    public Competition getCompetition() {
        return competition;
    }

    // ************************************************
    // Parcelable implementation
    // ************************************************

    private TickerMetaData(Parcel in) {
        this.eventId = in.readString();
        this.eventFinished = in.readByte() != 0;
        this.teamAwayId = in.readString();
        this.teamHomeId = in.readString();
        // -1 marks a null competition, and any other value is an ordinal, so the Competition enum
        // order must match on the writing and reading side. For example, ordinal 2 is read back as
        // values()[2].
        int tmpCompetition = in.readInt();
        this.competition = tmpCompetition == -1 ? null : Competition.values()[tmpCompetition];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.eventFinished ? (byte) 1 : (byte) 0);
        dest.writeString(this.teamAwayId);
        dest.writeString(this.teamHomeId);
        dest.writeInt(this.competition == null ? -1 : this.competition.ordinal());
    }

    public static final Creator<TickerMetaData> CREATOR = new Creator<TickerMetaData>() {
        public TickerMetaData createFromParcel(Parcel source) {
            return new TickerMetaData(source);
        }

        public TickerMetaData[] newArray(int size) {
            return new TickerMetaData[size];
        }
    };
}
