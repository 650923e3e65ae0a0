package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

/**
 * Turns an emitted list into an observable of its items.
 */
public final class AttachedCardListFlattener<T, R> implements Function {
    /**
     * Stateless, so one shared instance is used in every stream.
     */
    public static final AttachedCardListFlattener INSTANCE = new AttachedCardListFlattener<>();

    AttachedCardListFlattener() {
    }

    @Override
    public final Object apply(Object o) {
        // An empty list yields an observable that completes without items; anything but a List
        // fails the cast.
        return Observable.fromIterable((Iterable) (List) o);
    }
}
