package de.obvovan.focus.data.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * The FolJsonExclusionStrategy is needed to use with the gson builder (and "setExclusionStrategies") to exclude fields from the json deserialization.
 */
public class FolJsonExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // exclude field from serialization if it is annotated with the FolJsonExcluded annotation
        return fieldAttributes.getAnnotation(FolJsonExcluded.class) != null;
    }

    /**
     * Whole classes are never skipped. Exclusion works per field, through FolJsonExcluded only.
     */
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
