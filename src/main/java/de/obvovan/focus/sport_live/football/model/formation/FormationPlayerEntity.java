/*
 * Carries one player's last name and id within a formation row. Gson reads it from JSON keys, and
 * it is copied through a Parcel to pass between components.
 */
package de.obvovan.focus.sport_live.football.model.formation;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.Observable;

import com.google.gson.annotations.SerializedName;

public class FormationPlayerEntity implements Parcelable, Observable {
    @SerializedName("playerLastName")
    private String playerLastName;
    @SerializedName("playerId")
    private String playerId;

    public FormationPlayerEntity() {
    }

    /**
     * Strings come back in the order writeToParcel wrote them: last name, then id.
     */
    private FormationPlayerEntity(Parcel in) {
        playerLastName = in.readString();
        playerId = in.readString();
    }

    public String getPlayerLastName() {
        return playerLastName;
    }

    public String getPlayerId() {
        return playerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerLastName);
        dest.writeString(playerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FormationPlayerEntity> CREATOR = new Creator<FormationPlayerEntity>() {
        @Override
        public FormationPlayerEntity createFromParcel(Parcel source) {
            return new FormationPlayerEntity(source);
        }

        @Override
        public FormationPlayerEntity[] newArray(int size) {
            return new FormationPlayerEntity[size];
        }
    };

    /**
     * The data-binding Observable methods keep no reference to the callback, so bindings read the
     * getters and get no later change notices from this object.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {

    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {

    }
}
