package de.obvovan.focus.tracking;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores null in place of inserted values that are null or an empty string.
 */
public class GtmHashMap extends HashMap<String, Object>
{

    public GtmHashMap(Map<? extends String, ?> copyFrom)
    {
        super(copyFrom);
    }

    public GtmHashMap()
    {
        super();
    }

    @Override
    public Object put(String name, Object value)
    {
        // Both null and empty strings are stored as null under the key, so containsKey still
        // returns true. Returns the previous value, as HashMap does.
        if (value != null && !isEmptyStringObject(value)) {
            return super.put(name, value);
        } else {
            return super.put(name, null);
        }
    }

    /**
     * Checks if the objectValue is a string and is empty
     */
    private boolean isEmptyStringObject(Object objectValue)
    {
        return (objectValue instanceof String && TextUtils.isEmpty((String) objectValue));
    }
}
