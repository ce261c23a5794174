/*
 * Presents a JSON object as an Identifier, reading its type and value through JsonHelper lookups
 * keyed by the KEY enum's JSON field names.
 */
package de.obvovan.focus.integration.f100.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class IdentifierJsonHelper extends JsonHelper implements Identifier {

    private enum KEY implements JSON_KEY_ENUM {
        VALUE("VALUE"),
        IDENTIFIER("IDENTIFIER"),
        PERFORMANCE_PERCENT("PERFORMANCE_PCT"),
        CUSTOMER_INTEGRATION("CUSTOMER_INTEGRATION"),
        TYPE("TYPE"),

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

    public IdentifierJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public IdentifierType getType() {
        IdentifierType result = null;
        try {
            // valueOf is exact and case-sensitive; a missing type (null) or an unknown name
            // throws, which is caught so the method returns null instead.
            result = IdentifierType.valueOf(getString(KEY.TYPE, null));
        } catch (Exception ignore) {
        }
        return result;
    }

    public String getValue() {
        return getString(KEY.VALUE, null);
    }

}
