package ru.valrilix.moneytransfers.presenter;

import io.b.d.d_2;

import b.c.a.b_2;

/**
 * Ends a validation with false whatever the error was.
 */
final class InvalidCardCallback<T> implements d_2 {
    final b_2 func;

    InvalidCardCallback(b_2 func) {
        this.func = func;
    }

    @Override
    public final void a(Object o) {
        func.a(false);
    }
}
