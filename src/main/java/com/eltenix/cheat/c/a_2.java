/*
 * Holds a public constant equal to the class's own simple name.
 */
package com.eltenix.cheat.c;

public class a_2 {
    public static final String a = a_2.class.getSimpleName();
}
