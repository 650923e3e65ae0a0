/*
 * Reflection helpers for generic Types: the upper bound of the first type argument, the raw Class
 * behind a Type, and whether a Type still holds type variables or wildcards. getRawType and
 * hasUnresolvableType unwrap wildcards or array components in a loop and recurse into nested
 * arguments. Both throw IllegalArgumentException for other kinds of Type, null included.
 */
package ru.valrilix.api.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TypeUtils {

    /**
     * Set by the private constructor, which the static initializer calls once when the class
     * loads.
     */
    public static TypeUtils INSTANCE;

    private TypeUtils() {
        INSTANCE = this;
    }

    static {
        new TypeUtils();
    }

    /**
     * Returns the first actual type argument, or the first upper bound of a wildcard. List<?
     * extends Number> gives Number, and List<? super Integer> gives Object, the upper bound of a
     * lower-bounded wildcard.
     */
    public static Type getParameterUpperBound(ParameterizedType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Type[] typeArguments = type.getActualTypeArguments();
        if (typeArguments.length <= 0) {
            throw new IllegalArgumentException("Expected at least 0 type argument(s) but got: " + Arrays.toString(typeArguments));
        } else {
            Type paramType = typeArguments[0];
            if (paramType instanceof WildcardType) {
                paramType = ((WildcardType) paramType).getUpperBounds()[0];
                Intrinsics.checkExpressionValueIsNotNull(paramType, "paramType.upperBounds[0]");
            } else {
                Intrinsics.checkExpressionValueIsNotNull(paramType, "paramType");
            }

            return paramType;
        }
    }



    /**
     * For example, Map<String, Integer> gives Map.class and a type variable T gives Object.class.
     */
    public final Class<?> getRawType(Type type) {
        Type current = type;
        Class rawClass;
        while (true) {
            if (current instanceof Class) {
                rawClass = (Class) current;
                break;
            }

            if (current instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) current).getRawType();
                if (rawType instanceof Class) {
                    rawClass = (Class) rawType;
                    break;
                }

                throw new IllegalArgumentException();
            }

            if (current instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) current).getGenericComponentType();
                // The component is resolved recursively, and a zero-length array of it is built
                // only to read its class, so List<String>[] gives List[].class.
                rawClass = Array.newInstance(getRawType(componentType), 0).getClass();
                break;
            }

            if (current instanceof TypeVariable) {
                rawClass = Object.class;
                break;
            }

            if (current instanceof WildcardType) {
                // A wildcard is replaced by its first upper bound and the loop runs again, so "?
                // extends CharSequence" ends as CharSequence.
                current = ((WildcardType) current).getUpperBounds()[0];
            } else {
                String typeName;
                if (current == null) {
                    typeName = "null";
                } else {
                    typeName = current.getClass().getName();
                }

                throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + current + "> is of type " + typeName);
            }
        }

        return rawClass;
    }

    /**
     * Returns true when a type variable or wildcard appears anywhere in the Type. List<String>
     * gives false, List<T> gives true, and Map<String, List<T>> gives true through the recursive
     * check of each argument.
     */
    public final boolean hasUnresolvableType(Type type) {
        Type current = type;

        while (true) {
            if (current instanceof Class) {
                return false;
            }

            if (current instanceof ParameterizedType) {
                // Only the type arguments are checked, not the owner type, and the first
                // unresolvable argument ends the scan.
                Type[] typeArguments = ((ParameterizedType) current).getActualTypeArguments();
                int count = typeArguments.length;

                for (int index = 0; index < count; ++index) {
                    if (hasUnresolvableType(typeArguments[index])) {
                        return true;
                    }
                }

                return false;
            }

            if (current instanceof GenericArrayType) {
                // An array unwraps to its component and the loop repeats, so T[] gives true and
                // String[] gives false.
                current = ((GenericArrayType) current).getGenericComponentType();
            } else {
                if (current instanceof TypeVariable) {
                    return true;
                }

                if (current instanceof WildcardType) {
                    return true;
                }

                String typeName;
                if (current == null) {
                    typeName = "null";
                } else {
                    typeName = current.getClass().getName();
                }

                throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + current + "> is of type " + typeName);
            }
        }
    }
}
