package ru.valrilix.moneytransfers.presenter;

import io.b.d.e_2;
import io.b.i_2;

import java.util.List;

/**
 * Turns an emitted list into an observable of its items.
 */
public final class AttachedCardListFlattener<T, R> implements e_2 {
    /**
     * Stateless, so one shared instance is used in every stream.
     */
    public static final AttachedCardListFlattener INSTANCE = new AttachedCardListFlattener<>();

    AttachedCardListFlattener() {
    }

    @Override
    public final Object a(Object o) {
        // An empty list yields an observable that completes without items; anything but a List
        // fails the cast.
        return i_2.a((Iterable) (List) o);
    }
}
