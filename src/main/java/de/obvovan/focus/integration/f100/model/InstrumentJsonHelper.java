/*
 * Presents one price-list JSON object as an Instrument. Each getter reads a single field through
 * JsonHelper using the JSON name held by its KEY constant, with null as the default. The nested
 * identifier object is wrapped in an IdentifierJsonHelper.
 */
package de.obvovan.focus.integration.f100.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class InstrumentJsonHelper extends JsonHelper implements Instrument {

    /**
     * Each constant carries the JSON field name it reads; several differ from the constant name,
     * such as PERFORMANCE_PERCENT_RAW reading "PERFORMANCE_PCT_R".
     */
    private enum KEY implements JSON_KEY_ENUM {
        PRICE("PRICE"),
        PERFORMANCE_ABS("PERFORMANCE_ABS"),
        PERFORMANCE_PERCENT("PERFORMANCE_PCT"),
        PERFORMANCE_PERCENT_RAW("PERFORMANCE_PCT_R"),
        DATETIME_PRICE("DATETIME_PRICE"),
        IDENTIFIER("IDENTIFIER"),
        IDENTIFIER_TYPE("IDENTIFIER_TYPE"),
        NAME("NAME"),
        INDICATION_MAPPING("INDICATION_MAPPING"),
        UNIT_SHORT("UNIT_SHORT"),
        URL("URL"),

        ;

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return this.value;
        }

    }

    public InstrumentJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getPrice() {
        return getString(KEY.PRICE, null);
    }

    @Override
    public String getPerformancePercent() {
        return getString(KEY.PERFORMANCE_PERCENT, null);
    }

    @Override
    public Double getPerformancePercentRaw() { return getDouble(KEY.PERFORMANCE_PERCENT_RAW, null); }

    public String getName() {
        return getString(KEY.NAME, null);
    }

    public String getTime() {
        return getString(KEY.DATETIME_PRICE, null);
    }

    @Override
    public String getPerformanceAbsolute() {
        return getString(KEY.PERFORMANCE_ABS, null);
    }

    @Override
    public Identifier getIdentifier() {
        // Builds a new wrapper on every call around the nested IDENTIFIER object, passing the null
        // default through when that object is absent.
        return new IdentifierJsonHelper(getJSONObject(KEY.IDENTIFIER, null));
    }

    @Override
    public String getUnitShort() {
        return getString(KEY.UNIT_SHORT, null);
    }

    @Override
    public String getUrl() {
        return getString(KEY.URL, null);
    }

}
