/*
 * Gson model of one calendar entry. F1GpDayView shows its fields and highlights it when its status
 * is PRESENT.
 */
package de.obvovan.focus.sport_live.f1.model.schedule;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.sport_live.f1.model.TimeStatus;

/**
 * One grand prix of the season's calendar.
 */
public class EventEntity {

    @SerializedName("gpNumber")
    private String gpNumber;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("trackName")
    private String trackName;

    /**
     * Text ready for display, shown as is.
     */
    @SerializedName("startEndDate")
    private String startEndDate;

    @SerializedName("timeStatus")
    private TimeStatus timeStatus;

    public String getGpNumber() {
        return gpNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getStartEndDate() {
        return startEndDate;
    }

    public TimeStatus getTimeStatus() {
        return timeStatus;
    }
}
