/*
 * Holds the app config parsed from JSON, here the sport live banner section under
 * "sport_live_banner", and carries it between components as a Parcelable. It is marked for the
 * FolJson adapter, but the field has no non-null marker, so it stays null when the key is absent.
 */
package de.obvovan.focus.util.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.sport_live.SportLiveBannerConfigEntity;
import de.obvovan.focus.util.data.gson.FolJson;

@FolJson
public class ConfigEntity implements Parcelable {

    @SerializedName("sport_live_banner")
    private SportLiveBannerConfigEntity sportLiveBannerConfig;

    /**
     * Must read in the order writeToParcel writes, using the banner config's class loader to
     * rebuild it.
     */
    protected ConfigEntity(Parcel in) {
        sportLiveBannerConfig = in.readParcelable(SportLiveBannerConfigEntity.class.getClassLoader());
    }

    public static final Creator<ConfigEntity> CREATOR = new Creator<ConfigEntity>() {
        @Override
        public ConfigEntity createFromParcel(Parcel in) {
            return new ConfigEntity(in);
        }

        @Override
        public ConfigEntity[] newArray(int size) {
            return new ConfigEntity[size];
        }
    };

    public SportLiveBannerConfigEntity getSportLiveBannerConfig() {
        return sportLiveBannerConfig;
    }


    public ConfigEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sportLiveBannerConfig, flags);
    }
}
