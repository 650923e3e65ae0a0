/*
 * Attaches a list of strings to a method and keeps it at runtime, so reading the method's
 * annotations, as RequestBuilder does, returns it.
 */
package ru.valrilix.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.METHOD})
public @interface QiwiExtras {
    /**
     * None by default.
     */
    String[] value() default { };
}
