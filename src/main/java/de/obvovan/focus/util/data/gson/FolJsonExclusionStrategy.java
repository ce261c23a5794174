/*
 * Makes Gson skip every field marked FolJsonExcluded and never skips a whole class.
 */
package de.obvovan.focus.util.data.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class FolJsonExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(FolJsonExcluded.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
