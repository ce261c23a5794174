package de.obvovan.focus.util.data.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * marks a class for json deserialization in the focus online like style
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FolJson {
}
