package de.obvovan.focus.sport_live.f1.model.gp_overview;

import com.google.gson.annotations.SerializedName;

/**
 * One grand prix: its number in the season, its track and country, its first and last day (epoch
 * milliseconds).
 */
public class GpInfoEntity {

    @SerializedName("gpNumber")
    private String gpNumber;

    @SerializedName("trackName")
    private String trackName;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("startTimestamp")
    private long startTimestamp;

    @SerializedName("endTimestamp")
    private long endTimestamp;

    public String getGpNumber() {
        return gpNumber;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }
}
