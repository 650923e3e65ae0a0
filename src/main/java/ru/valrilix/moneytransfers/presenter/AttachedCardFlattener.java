package ru.valrilix.moneytransfers.presenter;

import io.b.d.e_2;
import io.b.i_2;

import java.util.List;

/**
 * Turns an emitted list into an observable of its items.
 */
public final class AttachedCardFlattener<T, R> implements e_2 {
    /**
     * Stateless, so the single shared instance serves every stream.
     */
    public static final AttachedCardFlattener INSTANCE = new AttachedCardFlattener<>();

    AttachedCardFlattener() {
    }

    @Override
    public final Object a(Object o) {
        // An empty list gives an observable that completes with no items; a non-list fails the
        // cast.
        return i_2.a((Iterable) (List) o);
    }
}
