/*
 * Holds a referee's last name, first name and country code, copied out of JSON once in the public
 * constructor and then written to and restored from a Parcel. The three fields are the only state
 * that crosses the Parcel, and the private constructor refills them in the same order
 * writeToParcel wrote them.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class RefereeJsonHelper extends JsonHelper implements Parcelable, Referee {

    private final String lastName;
    private final String firstName;
    private final String countryCode;

    public RefereeJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
        // Null is the fallback given to getString. writeString and readString carry null values
        // through, so a null field stays null after a round trip.
        lastName = getString(KEY.LAST_NAME, null);
        firstName = getString(KEY.FIRST_NAME, null);
        countryCode = getString(KEY.COUNTRY_CODE, null);
    }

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

    private RefereeJsonHelper(Parcel in) {
        lastName = in.readString();
        firstName = in.readString();
        countryCode = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and newArray sizes typed arrays
     * when lists are unparceled.
     */
    public static final Parcelable.Creator<RefereeJsonHelper> CREATOR = new Creator<RefereeJsonHelper>() {
        @Override
        public RefereeJsonHelper createFromParcel(Parcel source) {
            return new RefereeJsonHelper(source);
        }

        @Override
        public RefereeJsonHelper[] newArray(int size) {
            return new RefereeJsonHelper[size];
        }
    };

    private enum KEY implements JSON_KEY_ENUM {
        LAST_NAME("lastName"),
        FIRST_NAME("firstName"),
        COUNTRY_CODE("countryCode");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
