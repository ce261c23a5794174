/*
 * One row of a league table: a team plus its rank, points, games played, wins, draws, losses,
 * goals scored, goal difference and goals conceded. Each statistic is kept as the text the JSON
 * supplied. The row is parcelled field by field, and the nested TeamEntity is written and read as
 * its own Parcelable.
 */
package de.obvovan.focus.sport_live.football.model.live_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;

@FolJson
public class TeamInfoEntity implements Parcelable {
    @SerializedName("team")
    private TeamEntity team;
    /**
     * The statistics are strings, not numbers, so any caller that sorts or adds them must parse
     * them first and deal with null or non-numeric text.
     */
    @SerializedName("rank")
    private String rank;
    @SerializedName("points")
    private String points;
    @SerializedName("gamesPlayed")
    private String gamesPlayed;
    @SerializedName("won")
    private String won;
    @SerializedName("drawn")
    private String drawn;
    @SerializedName("lost")
    private String lost;
    @SerializedName("goals")
    private String goals;
    @SerializedName("goalDiff")
    private String goalDiff;
    @SerializedName("goalsConceded")
    private String goalsConceded;

    /**
     * Reads the nine strings and then the team in exactly the order writeToParcel writes them,
     * which is not the order the fields are declared in. Adding or moving a field means changing
     * both methods the same way.
     */
    private TeamInfoEntity(Parcel in) {
        goals = in.readString();
        rank = in.readString();
        drawn = in.readString();
        lost = in.readString();
        won = in.readString();
        goalDiff = in.readString();
        gamesPlayed = in.readString();
        goalsConceded = in.readString();
        points = in.readString();
        // The TeamEntity class loader is passed so the Parcel can find the concrete class when it
        // recreates the team.
        team = in.readParcelable(TeamEntity.class.getClassLoader());
    }

    public TeamInfoEntity() {
    }

    public static final Creator<TeamInfoEntity> CREATOR = new Creator<TeamInfoEntity>() {
        @Override
        public TeamInfoEntity createFromParcel(Parcel in) {
            return new TeamInfoEntity(in);
        }

        @Override
        public TeamInfoEntity[] newArray(int size) {
            return new TeamInfoEntity[size];
        }
    };

    public String getGamesPlayed() {
        return gamesPlayed;
    }

    public String getGoalsConceded() {
        return goalsConceded;
    }

    public String getLost() {
        return lost;
    }

    public String getWon() {
        return won;
    }

    public String getRank() {
        return rank;
    }

    public TeamEntity getTeam() {
        return team;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getGoalDiff() {
        return goalDiff;
    }

    public String getGoals() {
        return goals;
    }

    public String getPoints() {
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goals);
        dest.writeString(rank);
        dest.writeString(drawn);
        dest.writeString(lost);
        dest.writeString(won);
        dest.writeString(goalDiff);
        dest.writeString(gamesPlayed);
        dest.writeString(goalsConceded);
        dest.writeString(points);
        // Writes the team last, to match the constructor. writeParcelable also records a null
        // team, so it reads back as null.
        dest.writeParcelable(team, flags);
    }
}
