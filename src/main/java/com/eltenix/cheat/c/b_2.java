/*
 * Records its creation time in whole seconds; the private constructor blocks outside
 * instantiation.
 */
package com.eltenix.cheat.c;

public class b_2 {
    private long a = System.currentTimeMillis() / 1000L;

    private b_2(){}
}
