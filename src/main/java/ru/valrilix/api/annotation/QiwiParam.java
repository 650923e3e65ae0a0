/*
 * Tags a method parameter with one string, empty by default, that can be read at runtime through
 * the parameter's annotations.
 */
package ru.valrilix.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface QiwiParam {
    String value() default "";
}
