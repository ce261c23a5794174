/*
 * Exposes the general facts of one Grand Prix (number, start and end timestamps and dates, track,
 * country, distance, lap count and time status) by reading fields from a wrapped JSONObject
 * through the inherited JsonHelper lookups. Nothing is cached. Each getter looks its key up again
 * on every call and passes null as the default. The private KEY enum supplies the JSON field name
 * for each lookup.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class GpOverviewInfoJsonHelper extends JsonHelper implements GpOverviewInfo{

    public GpOverviewInfoJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getGpNumber() {
        return getString(KEY.GP_NUMBER, null);
    }

    @Override
    public Long getStartTimestamp() { return getLong(KEY.START_TIMESTAMP, null); }

    @Override
    public Long getEndTimestamp() { return getLong(KEY.END_TIMESTAMP, null); }

    @Override
    public String getStartDate() {
        return getString(KEY.GP_START_DATE, null);
    }

    @Override
    public String getEndDate() {
        return getString(KEY.GP_END_DATE, null);
    }

    @Override
    public String getTrackName() {
        return getString(KEY.TRACK_NAME, null);
    }

    @Override
    public String getCountryName() {
        return getString(KEY.COUNTRY_NAME, null);
    }

    /**
     * Converts the timeStatus string to a TimeStatus constant by exact, case-sensitive name match.
     * Enum.valueOf throws for a null name and for an unmatched name, and the catch turns either
     * case into a null result. For example, a missing field or a misspelled status yields null
     * instead of an exception.
     */
    public TimeStatus getTimeStatus() {
        TimeStatus timeStatus = null;
        try {
            timeStatus = TimeStatus.valueOf(getString(KEY.TIME_STATUS, null));
        } catch (Exception e) { /* ignore */  }
        return timeStatus;
    }

    @Override
    public String getGpDistance() {
        return getString(KEY.GP_DISTANCE, null);
    }

    @Override
    public String getTrackLength() {
        return getString(KEY.TRACK_LENGTH, null);
    }

    @Override
    public String getNumberOfLaps() {
        return getString(KEY.NUMBER_OF_LAPS, null);
    }

    @Override
    public String getCountryNameShort() {
        return getString(KEY.COUNTRY_NAME_SHORT, null);
    }

    private enum KEY implements JSON_KEY_ENUM {
        NUMBER_OF_LAPS("numberOfLaps"),
        GP_DISTANCE("gpDistance"),
        TRACK_LENGTH("trackLength"),
        GP_NUMBER("gpNumber"),
        START_TIMESTAMP("startTimestamp"),
        END_TIMESTAMP("endTimestamp"),
        GP_START_DATE("gpStartDate"),
        GP_END_DATE("gpEndDate"),
        TRACK_NAME("trackName"),
        COUNTRY_NAME("countryName"),
        COUNTRY_NAME_SHORT("countryNameShort"),
        TIME_STATUS("timeStatus");

        private final String mValue;

        KEY(String mValue) {
            this.mValue = mValue;
        }

        public String getValue() {
            return mValue;
        }
    }
}
