/*
 * Gson model of one session of a grand prix weekend: names, kind, time text and status.
 * F1GpRaceDayFragment makes one session row from each.
 */
package de.obvovan.focus.sport_live.f1.model.gp_overview;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.sport_live.f1.model.TimeStatus;

/**
 * One session of a grand prix weekend (practice, qualifying, race) with its times.
 */
public class SessionTermEntity {

    @SerializedName("sessionName")
    private String sessionName;

    @SerializedName("sessionNameShort")
    private String sessionNameShort;

    /**
     * The session's kind, a SessionTickerType name.
     */
    @SerializedName("sessionRaw")
    private String sessionRaw;

    /**
     * Text ready for display.
     */
    @SerializedName("startEndTime")
    private String startEndTime;

    /**
     * Gson maps the feed's value onto the enum constant of the same name; an unknown value gives
     * null.
     */
    @SerializedName("timeStatus")
    private TimeStatus timeStatus;

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionNameShort() {
        return sessionNameShort;
    }

    public String getSessionRaw() {
        return sessionRaw;
    }

    public String getStartEndTime() {
        return startEndTime;
    }

    public TimeStatus getTimeStatus() {
        return timeStatus;
    }
}
