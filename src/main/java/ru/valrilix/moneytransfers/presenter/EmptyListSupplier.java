package ru.valrilix.moneytransfers.presenter;

import io.b.d.e_2;

import java.util.Collections;

/**
 * Supplies an empty list in place of an error.
 */
final class EmptyListSupplier<T, R> implements e_2 {
    /**
     * Stateless, so the shared instance serves every stream.
     */
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier<>();

    EmptyListSupplier() {
    }

    @Override
    public final Object a(Object o) {
        // The error itself is ignored; every failure becomes the same empty list.
        return Collections.emptyList();
    }
}
