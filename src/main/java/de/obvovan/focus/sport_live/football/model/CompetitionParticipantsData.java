/*
 * Holds a participant list response made of a success flag, a message and a list of teams. Gson
 * parses it from JSON by field name, and it is passed between Android components as a Parcelable.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class CompetitionParticipantsData implements Parcelable {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Gson calls the no-arg constructor, so a response without "teams" keeps this empty list
     * rather than null.
     */
    @FolJsonNonNull
    @SerializedName("teams")
    private List<TeamEntity> teams = new ArrayList<>();

    public CompetitionParticipantsData() {
    }

    /**
     * Fields must be read in the exact order writeToParcel writes them: success byte, message,
     * teams.
     */
    private CompetitionParticipantsData(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.teams = in.createTypedArrayList(TeamEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 for true and 0 for false, and the constructor reads it
        // back with != 0.
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.message);
        dest.writeTypedList(this.teams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CompetitionParticipantsData> CREATOR = new Parcelable.Creator<CompetitionParticipantsData>() {
        @Override
        public CompetitionParticipantsData createFromParcel(Parcel source) {
            return new CompetitionParticipantsData(source);
        }

        @Override
        public CompetitionParticipantsData[] newArray(int size) {
            return new CompetitionParticipantsData[size];
        }
    };
}
