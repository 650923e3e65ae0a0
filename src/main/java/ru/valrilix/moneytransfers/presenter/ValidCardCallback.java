package ru.valrilix.moneytransfers.presenter;

import io.b.d.d_2;

import b.c.a.b_2;

/**
 * Ends a validation with true whatever the value received.
 */
final class ValidCardCallback<T> implements d_2 {
    final b_2 func;

    ValidCardCallback(b_2 func) {
        this.func = func;
    }

    @Override
    public final void a(Object o) {
        func.a(true);
    }
}
