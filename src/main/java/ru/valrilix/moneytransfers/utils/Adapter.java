/*
 * Converts between a value type V and a stored type P, reporting P's class.
 */
package ru.valrilix.moneytransfers.utils;

public interface Adapter<V, P> {
    Class<P> type();

    V fromPreference(P p);

    P toPreference(V v);
}
