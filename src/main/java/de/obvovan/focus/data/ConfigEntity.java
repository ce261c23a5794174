/*
 * Wraps the optional sport live banner configuration read from JSON so it can be passed between
 * Android components in a Parcel, with the single nested value written and read back at the same
 * position.
 */
package de.obvovan.focus.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.sport_live.SportLiveBannerConfigEntity;

@FolJson
public class ConfigEntity implements Parcelable {
    @SerializedName("sport_live_banner")
    @Nullable
    private SportLiveBannerConfigEntity sportLiveBannerConfig;

    public ConfigEntity() {
    }

    protected ConfigEntity(Parcel in) {
        // The nested class's own loader is needed to rebuild it; a null written by writeToParcel
        // comes back here as null.
        sportLiveBannerConfig = in.readParcelable(SportLiveBannerConfigEntity.class.getClassLoader());
    }

    @Nullable
    public SportLiveBannerConfigEntity getSportLiveBannerConfig() {
        return sportLiveBannerConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing the caller's flags on lets the nested object follow the same write mode as this
        // wrapper.
        dest.writeParcelable(sportLiveBannerConfig, flags);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
