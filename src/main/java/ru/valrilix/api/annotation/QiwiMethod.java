/*
 * Tags a method with one string, empty by default, and keeps it at runtime for reflection over the
 * method's annotations.
 */
package ru.valrilix.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QiwiMethod {
    String value() default "";
}
