package de.obvovan.focus.resource;

/**
 * The kinds of special article headers; the value is the type string of the feed.
 */
public enum SpecialType {
    NONE(""), DEFAULT("default");

    private final String value;

    SpecialType(String value) {
        this.value = value;
    }

    public static SpecialType getByValue(String value, SpecialType fallback) {
        for (SpecialType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return fallback;
    }
}
