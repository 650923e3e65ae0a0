/*
 * Tags a method parameter with one string, empty by default, that reflection can read at runtime.
 */
package ru.valrilix.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface QiwiExtra {
    String value() default "";
}
