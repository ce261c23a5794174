/*
 * Holds an article's ad switches, which Gson reads from the JSON keys named in SerializedName, and
 * carries them between Android components as a Parcelable. When a key is absent, the defaults
 * apply: ads and interstitials on, three content-ad slots on, and empty keyword and unit-level
 * strings. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdSettingsElement implements Parcelable{

    public static final Creator<AdSettingsElement> CREATOR = new Creator<AdSettingsElement>() {
        @Override
        public AdSettingsElement createFromParcel(Parcel in) {
            return new AdSettingsElement(in);
        }

        @Override
        public AdSettingsElement[] newArray(int size) {
            return new AdSettingsElement[size];
        }
    };

    @SerializedName("global")
    private boolean globallyEnabled = true;

    @SerializedName("mobileContentAds")
    private boolean[] mobileContentAdsStatus = new boolean[]{true, true, true};

    @SerializedName("interstitial")
    private boolean interstitialEnabled = true;

    @SerializedName("cmsAdKeyword")
    private String cmsAdKeyword = "";

    @SerializedName("ad_unit_levels")
    private String adUnitLevels = "";

    public AdSettingsElement() {
    }

    protected AdSettingsElement(Parcel in) {
        // Reads each byte as a boolean, where non-zero is true, in the same order writeToParcel
        // wrote them; a mismatch would shift every later field.
        globallyEnabled = in.readByte() != 0;
        mobileContentAdsStatus = in.createBooleanArray();
        interstitialEnabled = in.readByte() != 0;
        cmsAdKeyword = in.readString();
        adUnitLevels = in.readString();
    }

    /**
     * Sets only the unit-level string; every other field keeps its default.
     */
    public AdSettingsElement(String adUnitLevels) {
        this.adUnitLevels = adUnitLevels;
    }

    public String getCmsAdKeyword() {
        return cmsAdKeyword;
    }

    public boolean[] getMobileContentAdsStatus() {
        return mobileContentAdsStatus;
    }

    public boolean isGloballyEnabled() {
        return globallyEnabled;
    }

    public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public String getAdUnitLevels() {
        return adUnitLevels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as single bytes, 1 for true and 0 for false, which the Parcel
        // constructor turns back into booleans.
        dest.writeByte((byte) (globallyEnabled ? 1 : 0));
        dest.writeBooleanArray(mobileContentAdsStatus);
        dest.writeByte((byte) (interstitialEnabled ? 1 : 0));
        dest.writeString(cmsAdKeyword);
        dest.writeString(adUnitLevels);
    }
}
