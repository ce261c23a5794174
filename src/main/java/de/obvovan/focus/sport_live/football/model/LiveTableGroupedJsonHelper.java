/*
 * Wraps a JSON object that holds a "groups" array and turns each element into a
 * LiveTableGroupJsonHelper on request; the array is read again on every call and nothing is
 * cached.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTableGroupedJsonHelper extends JsonHelper {

    public LiveTableGroupedJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Returns null, not an empty array, when getJSONArray yields null or a zero-length array, so
     * callers must null-check. For three elements the result has length 3, and groups[i] wraps
     * element i.
     */
    public LiveTableGroup[] getGroups() {
        LiveTableGroup[] groups = null;
        JSONArray jsonGroups = getJSONArray(KEY.GROUPS, null);
        if (jsonGroups != null && jsonGroups.length() > 0) {
            groups = new LiveTableGroup[jsonGroups.length()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = new LiveTableGroupJsonHelper(jsonGroups.optJSONObject(i));
            }
        }
        return groups;
    }

    private enum KEY implements JSON_KEY_ENUM {
        GROUPS("groups");

        private final String value;

        KEY(final String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
