/*
 * Wraps one session entry's JSONObject. Unlike the other wrappers here, it reads every field once
 * in its constructor and keeps the values in fields. The getters then return those stored values,
 * so later calls do no JSON lookups. GpOverviewJsonHelper.getSessionTerms creates one instance per
 * array element.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class GpSessionTermJsonHelper extends JsonHelper implements GpSessionTerm {

    private TimeStatus timeStatus;

    /**
     * The two timestamps are final and are set exactly once in the constructor. The other fields
     * are not final, although only the constructor assigns them.
     */
    private final Long startTimestamp;

    private final Long endTimestamp;

    private String startTime;

    private String startDate;

    private String endDate;

    private String endTime;

    private String sessionName;

    private String sessionRaw;

    private String startEndTime;

    private String startEndDate;

    private String sessionNameShort;

    public GpSessionTermJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
        // An unknown or absent timeStatus makes Enum.valueOf throw. The catch leaves timeStatus
        // null, so construction still succeeds and the remaining fields are still read.
        try {
            timeStatus = TimeStatus.valueOf(getString(KEY.TIME_STATUS, null));
        } catch (Exception e) { /* ignore */
            timeStatus = null;
        }
        startTimestamp = getLong(KEY.START_TIMESTAMP, null);
        endTimestamp = getLong(KEY.END_TIMESTAMP, null);
        startTime = getString(KEY.START_TIME, null);
        startDate = getString(KEY.START_DATE, null);
        endDate = getString(KEY.END_DATE, null);
        endTime = getString(KEY.END_TIME, null);
        sessionName = getString(KEY.SESSION_NAME, null);
        sessionRaw = getString(KEY.SESSION_RAW, null);
        startEndTime = getString(KEY.START_END_TIME, null);
        startEndDate = getString(KEY.START_END_DATE, null);
        sessionNameShort = getString(KEY.SESSION_NAME_SHORT, null);
    }

    /**
     * getStartTimestamp and getEndTimestamp are not part of GpSessionTerm, so callers need this
     * concrete type to reach them.
     */
    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    @Override
    public String getSessionName() {
        return this.sessionName;
    }

    @Override
    public TimeStatus getTimeStatus() {
        return timeStatus;
    }

    @Override
    public String getSessionRaw() {
        return this.sessionRaw;
    }

    @Override
    public String getStartEndTime() {
        return this.startEndTime;
    }

    @Override
    public String getSessionNameShort() {
        return this.sessionNameShort;
    }

    private enum KEY implements JSON_KEY_ENUM {
        TIME_STATUS("timeStatus"),
        START_TIME("startTime"),
        START_TIMESTAMP("startTimestamp"),
        END_TIMESTAMP("endTimestamp"),
        START_DATE("startDate"),
        START_END_TIME("startEndTime"),
        START_END_DATE("startEndDate"),
        SESSION_NAME("sessionName"),
        SESSION_NAME_SHORT("sessionNameShort"),
        END_DATE("endDate"),
        END_TIME("endTime"),
        SESSION_RAW("sessionRaw");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
