/*
 * True only when i equals 0, checked against the private ZERO constant.
 */
package ru.valrilix.moneytransfers.utils;

public final class ZeroChecksKt {
    private static final int ZERO = 0;

    public static final boolean isZero(int i) {
        return i == ZERO;
    }
}
