/*
 * Error consumer for card validation: whatever error arrives, it reports false to the stored
 * callback.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class InvalidCardCallback<T> implements Consumer {
    final Function1 func;

    InvalidCardCallback(Function1 func) {
        this.func = func;
    }

    @Override
    public final void accept(Object o) {
        func.invoke(false);
    }
}
