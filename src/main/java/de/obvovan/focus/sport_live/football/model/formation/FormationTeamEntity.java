/*
 * Holds one side's formation: its team name, the formation text and its players grouped in rows,
 * each row a list of players. Gson fills it and it is copied through a Parcel.
 */
package de.obvovan.focus.sport_live.football.model.formation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FormationTeamEntity implements Parcelable {
    @SerializedName("playerRows")
    private List<List<FormationPlayerEntity>> playerRows = new ArrayList<>();
    @SerializedName("formation")
    private String formation = "";
    @SerializedName("teamName")
    private String teamName = "";

    public FormationTeamEntity() {
    }

    private FormationTeamEntity(Parcel in) {
        // readList appends into the list created by the field initializer, using the player class
        // loader so the nested player lists can be restored. The read order must match
        // writeToParcel: rows, formation, team name.
        in.readList(playerRows, FormationPlayerEntity.class.getClassLoader());
        formation = in.readString();
        teamName = in.readString();
    }

    public List<List<FormationPlayerEntity>> getPlayerRows() {
        return playerRows;
    }

    public String getTeamName() {
        return teamName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(playerRows);
        dest.writeString(formation);
        dest.writeString(teamName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FormationTeamEntity> CREATOR = new Creator<FormationTeamEntity>() {
        @Override
        public FormationTeamEntity createFromParcel(Parcel source) {
            return new FormationTeamEntity(source);
        }

        @Override
        public FormationTeamEntity[] newArray(int size) {
            return new FormationTeamEntity[size];
        }
    };
}
