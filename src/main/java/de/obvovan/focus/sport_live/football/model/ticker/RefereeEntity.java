/*
 * Holds a referee's last name, first name and country code, filled by Gson from the "referee"
 * object and nested as a Parcelable inside GameEntity.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RefereeEntity implements Parcelable {

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("countryCode")
    private String countryCode;

    public RefereeEntity() {

    }

    /**
     * Reads lastName, firstName, countryCode in the same order writeToParcel writes them; changing
     * one side alone would swap the names.
     */
    private RefereeEntity(Parcel in) {
        lastName = in.readString();
        firstName = in.readString();
        countryCode = in.readString();
    }

    public static final Creator<RefereeEntity> CREATOR = new Creator<RefereeEntity>() {
        @Override
        public RefereeEntity createFromParcel(Parcel in) {
            return new RefereeEntity(in);
        }

        @Override
        public RefereeEntity[] newArray(int size) {
            return new RefereeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(countryCode);
    }
}
