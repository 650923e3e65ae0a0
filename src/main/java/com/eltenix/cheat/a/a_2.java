/*
 * Declares an empty public class with no fields or methods.
 */
package com.eltenix.cheat.a;

public class a_2 {
}
