/*
 * Reads a Grand Prix overview object. Its sessionTerms array becomes GpSessionTermJsonHelper
 * wrappers, and its gpInfo object becomes a GpOverviewInfoJsonHelper.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GpOverviewJsonHelper extends JsonHelper implements GpOverview {

    public GpOverviewJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public List<GpSessionTerm> getSessionTerms() {
        List<GpSessionTerm> sessionTerms = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(KEY.SESSION_TERMS, null);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                sessionTerms.add(new GpSessionTermJsonHelper(jsonArray.optJSONObject(i)));
            }
        }
        return sessionTerms;
    }

    @Override
    public GpOverviewInfo getGpInfo() {
        return new GpOverviewInfoJsonHelper(getJSONObject(KEY.GP_INFO, null));
    }

    private enum KEY implements JSON_KEY_ENUM {
        SESSION_TERMS("sessionTerms"),
        GP_INFO("gpInfo");

        private final String mValue;

        KEY(String mValue) {
            this.mValue = mValue;
        }

        public String getValue() {
            return mValue;
        }
    }
}
