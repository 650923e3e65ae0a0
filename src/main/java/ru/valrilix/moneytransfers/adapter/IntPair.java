/*
 * Immutable holder of two ints, first and second, fixed at construction.
 */
package ru.valrilix.moneytransfers.adapter;

final class IntPair {
    final int first;
    final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
