/*
 * Stateless RxJava mapper that turns each emitted CharSequence into a String through one shared
 * INSTANCE.
 */
package ru.valrilix.moneytransfers.activity;

import io.reactivex.functions.Function;

final class CharSequenceToStringMapper<T, R> implements Function {
    public static final CharSequenceToStringMapper INSTANCE = new CharSequenceToStringMapper<>();

    CharSequenceToStringMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        // Any non-CharSequence input fails here with ClassCastException.
        return ((CharSequence) obj).toString();
    }
}
