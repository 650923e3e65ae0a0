package ru.valrilix.moneytransfers.widget;

import io.reactivex.functions.Function;

/**
 * Maps each CharSequence to a String so that later operators compare text by value.
 */
final class ToStringMapper<T, R> implements Function {
    public static final ToStringMapper INSTANCE = new ToStringMapper<>();

    @Override
    public final Object apply(Object obj) {
        return ((CharSequence) obj).toString();
    }
}
