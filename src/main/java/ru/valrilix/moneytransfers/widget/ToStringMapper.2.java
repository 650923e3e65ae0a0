package ru.valrilix.moneytransfers.widget;

import io.b.d.e_2;

/**
 * Maps each CharSequence to a String so that later operators compare text by value.
 */
final class ToStringMapper<T, R> implements e_2 {
    public static final ToStringMapper INSTANCE = new ToStringMapper<>();

    @Override
    public final Object a(Object obj) {
        return ((CharSequence) obj).toString();
    }
}
