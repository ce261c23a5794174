/*
 * Copies a score's total, period1 and period2 strings out of JSON at construction and carries all
 * three through a Parcel. Only total and period1 have getters, yet period2 is written and read
 * like the others.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class ScoreJsonHelper extends JsonHelper implements Parcelable, Score {

    /**
     * Fields are final and set once, either from JSON or from a Parcel, so a ScoreJsonHelper never
     * changes after construction.
     */
    private final String total;
    private final String period1;
    private final String period2;

    public ScoreJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
        this.total = getString(KEY.TOTAL, null);
        this.period1 = getString(KEY.PERIOD1, null);
        this.period2 = getString(KEY.PERIOD2, null);
    }

    @Override
    public String getTotal() {
        return total;
    }

    @Override
    public String getPeriod1() {
        return period1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(period1);
        dest.writeString(period2);
    }

    private ScoreJsonHelper(Parcel in){
        total = in.readString();
        period1 = in.readString();
        period2 = in.readString();
    }

    /**
     * Required by Parcelable so that TeamJsonHelper's readParcelable can rebuild the score.
     */
    public static final Parcelable.Creator<ScoreJsonHelper> CREATOR
            = new Parcelable.Creator<ScoreJsonHelper>() {
        public ScoreJsonHelper createFromParcel(Parcel in) {
            return new ScoreJsonHelper(in);
        }

        public ScoreJsonHelper[] newArray(int size) {
            return new ScoreJsonHelper[size];
        }
    };
    
    private enum KEY implements JSON_KEY_ENUM {
        TOTAL("total"),
        PERIOD1("period1"),
        PERIOD2("period2");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
