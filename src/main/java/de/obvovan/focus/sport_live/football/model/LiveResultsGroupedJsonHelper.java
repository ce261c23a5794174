/*
 * Reads a grouped live-results JSON object: its timeslots array becomes TimeSlot objects backed by
 * TimeSlotJsonHelper, and its round name is returned as text.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveResultsGroupedJsonHelper extends JsonHelper {

    public LiveResultsGroupedJsonHelper(final JSONObject jsonObject) {
        super(jsonObject);
    }

    public TimeSlot[] getTimeslots() {
        // A missing or empty timeslots array returns null rather than an empty array. Nothing is
        // cached, so each call builds a new array of helpers from the JSON.
        TimeSlot[] timeSlots = null;

        final JSONArray timeSlotsArray = getJSONArray(KEY.TIMESLOTS, null);

        if ((timeSlotsArray != null) && (timeSlotsArray.length() > 0)) {
            timeSlots = new TimeSlot[timeSlotsArray.length()];
            for (int i = 0; i < timeSlots.length; i++) {
                timeSlots[i] = new TimeSlotJsonHelper(timeSlotsArray.optJSONObject(i));
            }
        }
        return timeSlots;
    }

    public String getRoundName() {
        // Passes null as the default for an absent roundName key.
        return getString(KEY.ROUND_NAME, null);
    }

    private enum KEY implements JSON_KEY_ENUM {
        TIMESLOTS("timeslots"), ROUND_NAME("roundName");

        private final String mValue;

        KEY(final String mValue) {
            this.mValue = mValue;
        }

        public String getValue() {
            return mValue;
        }
    }

}
