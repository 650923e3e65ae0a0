/*
 * True whenever i is not equal to Defaults.ZERO.
 */
package ru.valrilix.moneytransfers.utils;

public final class StatusChecksKt {

    public static final boolean isNotDefault(int i) {
        return i != Defaults.ZERO;
    }
}
