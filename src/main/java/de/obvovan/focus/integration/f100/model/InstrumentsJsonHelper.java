/*
 * Turns the PRICE_LIST array of a JSON object into Instrument objects. Each call builds a fresh
 * list and wraps every array entry in an InstrumentJsonHelper.
 */
package de.obvovan.focus.integration.f100.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstrumentsJsonHelper extends JsonHelper implements Instruments {

    private enum KEY implements JSON_KEY_ENUM {
        PRICE_LIST("PRICE_LIST"),

        ;

        private final String mValue;

        KEY(String value) {
            mValue = value;
        }

        @Override
        public String getValue() {
            return mValue;
        }

    }

    public InstrumentsJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public List<Instrument> getInstruments() {
        JSONArray instrumentsJsonArray = getJSONArray(KEY.PRICE_LIST, null);
        List<Instrument> instruments = new ArrayList<>();
        // A missing or empty PRICE_LIST yields an empty list, never null.
        if (instrumentsJsonArray == null || instrumentsJsonArray.length() <= 0) {
            return instruments;
        }
        for (int i = 0; i < instrumentsJsonArray.length(); i++) {
            // optJSONObject returns null for entries that are not objects, and these are still
            // wrapped, so the list size always equals the array length.
            instruments.add(new InstrumentJsonHelper(instrumentsJsonArray.optJSONObject(i)));
        }
        return instruments;
    }

}
