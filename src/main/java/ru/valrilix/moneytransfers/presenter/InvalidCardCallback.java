package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import b.c.a.b_2;

/**
 * Ends a validation with false whatever the error was.
 */
final class InvalidCardCallback<T> implements Consumer {
    final b_2 func;

    InvalidCardCallback(b_2 func) {
        this.func = func;
    }

    @Override
    public final void accept(Object o) {
        func.a(false);
    }
}
