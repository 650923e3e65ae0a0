/*
 * Marker for a request method parameter, kept at runtime so reflection over the method can find
 * it.
 */
package ru.valrilix.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface QiwiBody {
}
