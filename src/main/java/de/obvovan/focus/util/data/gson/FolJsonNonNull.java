package de.obvovan.focus.util.data.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * annotation to mark a field to be nonnull after deserialization. Attention: {@link FolJson} must be activated to
 * make this annotation active
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FolJsonNonNull {
}
