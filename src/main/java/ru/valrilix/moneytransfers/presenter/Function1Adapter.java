package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Lets a Kotlin Function1 serve as an Rx Function mapper; the value goes through unchanged.
 */
final class Function1Adapter implements Function {

    private final Function1 function;

    Function1Adapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return this.function.invoke(o);
    }
}
