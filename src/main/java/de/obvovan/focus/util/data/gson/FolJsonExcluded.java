package de.obvovan.focus.util.data.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * annotation to mark a field to be skipped by the {@link FolJsonExclusionStrategy}
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FolJsonExcluded {
}
