/*
 * Runtime marker that makes FolJsonReadOnlyTypeAdapterFactory use its read-only, null-filling
 * adapter for a class.
 */
package de.obvovan.focus.data.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FolJson {
}
