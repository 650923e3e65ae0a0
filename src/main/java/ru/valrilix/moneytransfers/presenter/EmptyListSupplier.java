package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

import java.util.Collections;

/**
 * Supplies an empty list in place of an error.
 */
final class EmptyListSupplier<T, R> implements Function {
    /**
     * Stateless, so the shared instance serves every stream.
     */
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier<>();

    EmptyListSupplier() {
    }

    @Override
    public final Object apply(Object o) {
        // The error itself is ignored; every failure becomes the same empty list.
        return Collections.emptyList();
    }
}
