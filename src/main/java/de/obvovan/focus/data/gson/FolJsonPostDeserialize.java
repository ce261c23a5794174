package de.obvovan.focus.data.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method which holds this annotation will be called directly after the deserialize process is finished
 * and can execute some additional code, that is needed after gson finished the deserialization.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FolJsonPostDeserialize {
}
