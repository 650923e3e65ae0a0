package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

import b.c.a.b_2;

/**
 * Lets a b_2 function serve as an e_2 mapper; the value goes through unchanged.
 */
final class Function1Adapter implements Function {

    private final b_2 function;

    Function1Adapter(b_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return this.function.a(o);
    }
}
