/*
 * Stateless RxJava mapper that turns each TextChangeEvent into a String through one shared
 * INSTANCE.
 */
package ru.valrilix.moneytransfers.activity;

import io.reactivex.functions.Function;

import ru.valrilix.moneytransfers.rx.bindings.TextChangeEvent;

final class TextChangeToStringMapper<T, R> implements Function {
    public static final TextChangeToStringMapper INSTANCE = new TextChangeToStringMapper<>();

    TextChangeToStringMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        TextChangeEvent textChangeEvent = (TextChangeEvent) obj;
        // String.valueOf gives the text "null" when editable is null, so the mapper never emits
        // null.
        return String.valueOf(textChangeEvent.editable);
    }
}
