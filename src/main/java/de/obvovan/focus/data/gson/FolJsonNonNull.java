/*
 * Runtime marker for fields that the FolJson read adapter sets to an empty default when they are
 * null.
 */
package de.obvovan.focus.data.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FolJsonNonNull {
}
