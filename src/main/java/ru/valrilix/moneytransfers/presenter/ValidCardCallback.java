/*
 * Success consumer for card validation: each emitted value, whatever it is, reports true to the
 * stored callback.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class ValidCardCallback<T> implements Consumer {
    final Function1 func;

    ValidCardCallback(Function1 func) {
        this.func = func;
    }

    @Override
    public final void accept(Object o) {
        func.invoke(true);
    }
}
