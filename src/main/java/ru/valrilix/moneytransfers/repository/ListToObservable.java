/*
 * An Rx mapping function that turns each emitted List into a Flowable emitting the list's elements
 * one by one in list order; an empty list gives a Flowable that completes at once.
 */
package ru.valrilix.moneytransfers.repository;

import java.util.List;

public final class ListToObservable<T, R> implements io.reactivex.functions.Function {

	public static final ListToObservable INSTANCE = new ListToObservable();

	ListToObservable() {
	}
	@Override public final Object apply(Object o) {
		return io.reactivex.Flowable.fromIterable((Iterable) (List) o);
	}

}
