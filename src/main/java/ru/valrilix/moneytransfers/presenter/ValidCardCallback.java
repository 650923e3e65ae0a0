package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import b.c.a.b_2;

/**
 * Ends a validation with true whatever the value received.
 */
final class ValidCardCallback<T> implements Consumer {
    final b_2 func;

    ValidCardCallback(b_2 func) {
        this.func = func;
    }

    @Override
    public final void accept(Object o) {
        func.a(true);
    }
}
