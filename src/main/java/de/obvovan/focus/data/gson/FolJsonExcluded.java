package de.obvovan.focus.data.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every class field which holds this annotation will be excluded from json serialization / deserialization.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FolJsonExcluded {
}
