/*
 * Reads round fields from a wrapped JSON object on every call, passing null as each default, which
 * the boxed Integer and Long return types can carry.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.sport_live.football.model.match_schedule.Tense;
import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class RoundJsonHelper extends JsonHelper implements Round {

    public RoundJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getStart() {
        return getString(KEY.START, null);
    }

    /**
     * The JSON key read here is "round", not "roundNumber".
     */
    @Override
    public Integer getRoundNumber() {
        return getInteger(KEY.ROUND, null);
    }

    /**
     * The raw string, possibly the null default, goes straight to Tense.getByString, which alone
     * decides the mapping.
     */
    @Override
    public Tense getRoundTense() {
        return Tense.getByString(getString(KEY.ROUND_TENSE, null));
    }

    @Override
    public String getEnd() {
        return getString(KEY.END, null);
    }

    @Override
    public String getRoundNameShort() {
        return getString(KEY.ROUND_NAME_SHORT, null);
    }

    @Override
    public String getRoundName() {
        return getString(KEY.ROUND_NAME, null);
    }

    /**
     * Each bound exists in two forms: getStart and getEnd return the strings, while these return
     * the numeric "startTimestamp" and "endTimestamp" values as Long.
     */
    @Override
    public Long getStartTimeStamp() {
        return getLong(KEY.START_TIMESTAMP, null);
    }

    @Override
    public Long getEndTimeStamp() {
        return getLong(KEY.END_TIMESTAMP, null);
    }

    private enum KEY implements JSON_KEY_ENUM {
        START("start"),
        START_TIMESTAMP("startTimestamp"),
        END_TIMESTAMP("endTimestamp"),
        ROUND("round"),
        ROUND_TENSE("roundTense"),
        ROUND_NAME_SHORT("roundNameShort"),
        ROUND_NAME("roundName"),
        END("end");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
