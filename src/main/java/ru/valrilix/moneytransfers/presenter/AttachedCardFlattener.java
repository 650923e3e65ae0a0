package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

/**
 * Turns an emitted list into an observable of its items.
 */
public final class AttachedCardFlattener<T, R> implements Function {
    /**
     * Stateless, so the single shared instance serves every stream.
     */
    public static final AttachedCardFlattener INSTANCE = new AttachedCardFlattener<>();

    AttachedCardFlattener() {
    }

    @Override
    public final Object apply(Object o) {
        // An empty list gives an observable that completes with no items; a non-list fails the
        // cast.
        return Observable.fromIterable((Iterable) (List) o);
    }
}
